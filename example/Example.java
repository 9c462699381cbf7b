/*
 * Opens the database named by the first argument and saves every later argument as a named map
 * object. The first point serves as the centre, and the radius grows to the farthest point, so one
 * box spans them all. Each level's result prints clusters as cluster(count) and plain objects by
 * name.
 */
import unnamed.*;

// Saves the points given as name:latitude:longitude and prints what each level shows over their area.
public class Example
{
	public static void main(String[] args) throws Exception {
		PointStore store = new PointStore(new DatabaseManager(args[0]));
		Status centre = null;
		// Starts at one metre so that a single point still gives a box of nonzero size.
		double radius = 1;
		for (int i=1; i<args.length; i++) {
			String[] fields = args[i].split(":");
			Status position = new Status(Double.parseDouble(fields[1]), Double.parseDouble(fields[2]), 0);
			if (centre == null)
				centre = position;
			radius = Math.max(radius, centre.distanceTo(position));
			store.savePoint(new MapObject(fields[0], new TrackSample(position)));
		}
		GeoRect area = new GeoRect(centre, radius);
		for (int level=0; level<=ClusterLevels.getMaxLevel(); level++) {
			StringBuffer line = new StringBuffer("level " + level + ":");
			for (Object point : store.getPoints(level, area, false))
				line.append(" ").append(point instanceof Cluster ? "cluster(" + ((Cluster)point).getChildCount() + ")" : ((MapObject)point).name);
			System.out.println(line);
		}
		store.close();
	}
}
