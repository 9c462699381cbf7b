/*
 * Wraps one JDBC connection, opened from a file path with the SQLite URL prefix. A depth counter
 * switches auto-commit off at the first begin and commits or rolls back at the matching end.
 * Failures while closing or in transaction steps are logged and not rethrown, whereas execute and
 * query pass them to the caller.
 */
package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * An SQLite database reached through JDBC. Transactions nest; only the outermost pair commits or
 * rolls back.
 */
public class DatabaseManager
{
	private Connection connection;
	private int transactionDepth;

	public DatabaseManager(String file) throws SQLException {
		connection = DriverManager.getConnection("jdbc:sqlite:" + file);
	}

	public boolean isOpen() {
		try {
			return !connection.isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	public void close() {
		try {
			connection.close();
		} catch (SQLException e) {AppLog.exception("DatabaseManager", e);}
	}

	public void beginTransaction() {
		try {
			// Post-increment: only the step from depth 0 to 1 switches auto-commit off.
			if (transactionDepth++ == 0)
				connection.setAutoCommit(false);
		} catch (SQLException e) {AppLog.exception("DatabaseManager", e);}
	}

	public void endTransaction(boolean commit) {
		try {
			// Pre-decrement: only the end that brings the depth back to 0 acts, so the commit flag
			// of inner ends is ignored. For example, begin, begin, end(false), end(true) commits
			// everything.
			if (--transactionDepth == 0) {
				if (commit)
					connection.commit();
				else connection.rollback();
				connection.setAutoCommit(true);
			}
		} catch (SQLException e) {AppLog.exception("DatabaseManager", e);}
	}

	public void execute(String sql, Object... args) throws SQLException {
		PreparedStatement statement = prepare(sql, args);
		try {
			statement.execute();
		} finally {
			statement.close();
		}
	}

	public void execute(SqlBuilder statement) throws SQLException {
		execute(statement.sql, statement.values);
	}

	public QueryResult query(String sql, Object... args) throws SQLException {
		PreparedStatement statement = prepare(sql, args);
		// The statement stays open while rows are read; the caller must close the QueryResult,
		// which closes the statement.
		return new QueryResult(statement, statement.executeQuery());
	}

	private PreparedStatement prepare(String sql, Object[] args) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i=0; i<args.length; i++)
			statement.setObject(i+1, args[i]);
		return statement;
	}
}
