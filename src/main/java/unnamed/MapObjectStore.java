/*
 * Anything that can hand out a PointStorage; what backs it is left to the implementer.
 */
package unnamed;

public interface MapObjectStore
{
	PointStorage getStore();
}
