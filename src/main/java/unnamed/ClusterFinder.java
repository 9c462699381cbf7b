/*
 * Scans the whole list once, comparing great-circle distances in metres from the object's position
 * to each candidate's.
 */
package unnamed;

import java.util.Iterator;

public class ClusterFinder
{
	// The nearest object of the list within the radius, or null.
	public static MapObject findNearest(MapObject mo, PointList points, double radius, boolean skipSelf) {
		MapObject nearest = null;
		// Starting at the radius means only candidates no farther than it can win; if none does,
		// null comes back.
		double best = radius;
		Status position = mo.getPosition().getCoordinate();
		for (Iterator it = points.iterator(); it.hasNext(); ) {
			MapObject candidate = (MapObject)it.next();
			if (skipSelf && candidate.getId().equals(mo.getId()))
				continue;
			double distance = position.distanceTo(candidate.getPosition().getCoordinate());
			// Because the test is <=, a later candidate at the same distance replaces the earlier
			// one.
			if (distance <= best) {
				best = distance;
				nearest = candidate;
			}
		}
		return nearest;
	}
}
