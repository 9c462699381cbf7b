/*
 * Contract for turning query rows into points, collected in a fresh list or a given one, and for
 * writing or deleting one point's row through a DatabaseManager.
 */
package unnamed;

import java.sql.SQLException;

public interface PointSerializer
{
	PointList readPoints(QueryResult result, PointProvider provider) throws SQLException;

	void readPointsInto(QueryResult result, PointList points, PointProvider provider) throws SQLException;

	void write(IndexedPoint point, DatabaseManager database) throws SQLException;

	void delete(IndexedPoint point, DatabaseManager database) throws SQLException;
}
