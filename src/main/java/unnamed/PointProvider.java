/*
 * Looks up one point by its UUID, or the points for a cluster level and a box.
 */
package unnamed;

import java.util.UUID;

public interface PointProvider
{
	IndexedPoint getPoint(UUID pointID);

	PointList getPoints(int level, GeoRect rect, boolean withComplex);
}
