/*
 * Pairs a result set with the statement that made it; closing the statement, as close does, also
 * closes its result set under JDBC.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class QueryResult
{
	public final ResultSet rows;
	private final Statement statement;

	public QueryResult(Statement statement, ResultSet rows) {
		this.statement = statement;
		this.rows = rows;
	}

	public void close() throws SQLException {
		statement.close();
	}
}
