/*
 * Names and SQL types of the point index columns, paired by index; the serializer writes values in
 * this order and reads rows by these names.
 */
package unnamed;

public class PointIndexTable
{
	// Children holds the child IDs joined by ",".
	public static String[] columns = {"ID", "Type", "Name", "Latitude", "Longitude", "Altitude",
			"ClusterIndex0", "ClusterIndex1", "ClusterIndex2", "ClusterIndex3", "ClusterIndex4",
			"ParentID", "Count", "Children"};
	/**
	 * ID is the primary key, so INSERT OR REPLACE with the same ID overwrites that row.
	 */
	public static String[] columnTypes = {"TEXT PRIMARY KEY", "INTEGER", "TEXT", "REAL", "REAL", "REAL",
			"INTEGER", "INTEGER", "INTEGER", "INTEGER", "INTEGER",
			"TEXT", "INTEGER", "TEXT"};
}
