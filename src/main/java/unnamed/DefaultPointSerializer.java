/*
 * Each row's Type picks the class to build. Cluster rows also fill the count, the child IDs and
 * the provider, and every row sets ID, name, position, five level values and parent, then marks
 * the point linked. Writing lays the values out in PointIndexTable column order as an
 * insert-or-replace, so a point with a known ID overwrites its row.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.UUID;

/**
 * Reads and writes points as rows of tPointIndex.
 */
public class DefaultPointSerializer implements PointSerializer
{
	@Override
	public PointList readPoints(QueryResult result, PointProvider provider) throws SQLException {
		PointList points = new PointList();
		try {
			// Closing happens in finally, so the statement is released even if a row fails;
			// readPointsInto by itself leaves closing to its caller.
			readPointsInto(result, points, provider);
		} finally {
			result.close();
		}
		return points;
	}

	@Override
	public void readPointsInto(QueryResult result, PointList points, PointProvider provider) throws SQLException {
		ResultSet rows = result.rows;
		while (rows.next()) {
			MapObject mo;
			if (rows.getInt("Type") == PointType.CLUSTER) {
				Cluster cluster = new Cluster();
				cluster.count = rows.getInt("Count");
				String children = rows.getString("Children");
				// An empty Children text means no children; splitting it would give one empty
				// part, which UUID.fromString rejects.
				if (children.length() > 0) {
					String[] ids = StringTools.split(children, ',', Integer.MAX_VALUE);
					for (int i=0; i<ids.length; i++)
						cluster.childIds.add(UUID.fromString(ids[i]));
				}
				cluster.provider = provider;
				mo = cluster;
			} else mo = new MapObject(null, null);

			mo.id = UUID.fromString(rows.getString("ID"));
			mo.name = rows.getString("Name");
			mo.position = new TrackSample(new Status(rows.getDouble("Latitude"), rows.getDouble("Longitude"), rows.getDouble("Altitude")));
			for (int i=0; i<mo.levels.length; i++)
				mo.levels[i] = rows.getInt("ClusterIndex" + i);
			String parent = rows.getString("ParentID");
			mo.parentId = parent == null ? null : UUID.fromString(parent);
			mo.linked = true;
			points.add(mo);
		}
	}

	@Override
	public void write(IndexedPoint point, DatabaseManager database) throws SQLException {
		MapObject mo = (MapObject)point;
		Status position = mo.position.getCoordinate();
		StringBuffer children = new StringBuffer();
		if (mo instanceof Cluster)
			for (Iterator it = ((Cluster)mo).childIds.iterator(); it.hasNext(); )
				children.append(children.length() > 0 ? "," : "").append(it.next());
		// The order must match PointIndexTable.columns one to one. A plain object stores Count 1
		// and an empty Children text, and a cluster's child IDs are joined as id1,id2,...
		Object[] values = {mo.id.toString(), mo.getType(), mo.name, position.latitude, position.longitude, position.altitude,
				mo.levels[0], mo.levels[1], mo.levels[2], mo.levels[3], mo.levels[4],
				mo.parentId == null ? null : mo.parentId.toString(), Cluster.countOf(mo), children.toString()};
		database.execute(SqlBuilder.insert("tPointIndex", PointIndexTable.columns, values));
		// Set only after the insert succeeds, so an insert that throws leaves the point unlinked.
		mo.setLinked(true);
	}

	@Override
	public void delete(IndexedPoint point, DatabaseManager database) throws SQLException {
		database.execute("DELETE FROM tPointIndex WHERE ID = ?", point.getId().toString());
	}
}
