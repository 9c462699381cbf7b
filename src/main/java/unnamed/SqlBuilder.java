/*
 * The table and index methods join names, as given, into DDL text, each with an optional IF [NOT]
 * EXISTS. Only insert returns a builder, pairing the text with its values for
 * DatabaseManager.execute to bind. withinRect writes the box bounds straight into a condition as
 * number literals.
 */
package unnamed;

/**
 * Builds SQL text; insert gives a statement whose values are bound as parameters.
 */
public class SqlBuilder
{
	public final String sql;
	public final Object[] values;

	private SqlBuilder(String sql, Object[] values) {
		this.sql = sql;
		this.values = values;
	}

	public static String createTable(String table, String[] columns, String[] types, boolean ifNotExists) {
		StringBuffer buffer = new StringBuffer("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + table + " (");
		for (int i=0; i<columns.length; i++)
			buffer.append(i>0 ? ", " : "").append(columns[i]).append(" ").append(types[i]);
		return buffer.append(")").toString();
	}

	public static String dropTable(String name, boolean ifExists) {
		return "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + name;
	}

	public static String createIndex(String table, String[] columns, String name, boolean ifNotExists) {
		return "CREATE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + name + " ON " + table + " (" + String.join(", ", columns) + ")";
	}

	public static String dropIndex(String name, boolean ifExists) {
		return "DROP INDEX " + (ifExists ? "IF EXISTS " : "") + name;
	}

	public static SqlBuilder insert(String table, String[] columns, Object[] values) {
		// One mark per value: three values give ?, ?, ?. With no values, repeat(-1) throws, so at
		// least one value is needed, and the column count must equal the value count.
		String marks = "?" + ", ?".repeat(values.length - 1);
		return new SqlBuilder("INSERT OR REPLACE INTO " + table + " (" + String.join(", ", columns) + ") VALUES (" + marks + ")", values);
	}

	public static String withinRect(String latColumn, String lonColumn, GeoRect rect) {
		return "(" + latColumn + " BETWEEN " + rect.south + " AND " + rect.north
				+ " AND " + lonColumn + " BETWEEN " + rect.west + " AND " + rect.east + ")";
	}
}
