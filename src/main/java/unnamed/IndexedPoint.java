/*
 * What storage code reads from a point: its UUID, a PointType code and the linked flag; MapObject
 * implements it.
 */
package unnamed;

import java.util.UUID;

public interface IndexedPoint
{
	UUID getId();

	int getType();

	boolean isLinked();
}
