package unnamed;

public class ClusterLevels
{
	// Clustering radius in metres per level.
	public static double[] radii = {0, 100, 1000, 10000, 100000};

	public static int getMaxLevel() {
		return radii.length - 1;
	}

	// Widens the rect by the level's radius, so that clusters reaching into it are found too.
	public static void prepare(int level, GeoRect rect) {
		rect.extend(radii[level]);
	}
}
