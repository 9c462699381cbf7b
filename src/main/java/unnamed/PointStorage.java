/*
 * Saves points one at a time, possibly failing with I/O or SQL errors, and is closed when no
 * longer used.
 */
package unnamed;

import java.io.IOException;
import java.sql.SQLException;

public interface PointStorage
{
	void savePoint(IndexedPoint point) throws IOException, SQLException;

	void close();
}
