/*
 * One REAL column named Version; names and types pair by index, the shape SqlBuilder.createTable
 * takes.
 */
package unnamed;

public class MetaInfoTable
{
	public static String[] columns = {"Version"};
	public static String[] columnTypes = {"REAL"};
}
