/*
 * Type codes stored in the Type column: 0 for a plain map object, 1 for a cluster.
 */
package unnamed;

public class PointType
{
	public static final int MAP_OBJECT = 0;
	public static final int CLUSTER = 1;
}
