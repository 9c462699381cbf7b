/*
 * Stores indexed map points in the tPointIndex table and keeps them grouped into clusters across
 * levels. Points loaded or changed while clustering are held in an in-memory cache keyed by id.
 * flushCache writes that cache back in one transaction and empties it, and getPoint looks in the
 * cache before the database. Saving an unlinked point runs clusterPoint, which merges it with its
 * nearest neighbour on the first level where one lies within that level's radius. Removing a
 * linked point runs unlinkPoint, which detaches it and dissolves a cluster left with one child.
 * Both adjust ancestor counts through adjustParents and flush the cache before and after.
 */
package unnamed;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;


public class PointStore implements PointStorage, PointProvider, MapObjectStore
{
	DatabaseManager database;
	PointSerializer serializer;
	/**
	 * Holds points changed during clustering, keyed by id; they are written to the database and
	 * dropped only when flushCache runs.
	 */
	HashMap cache;


	public PointStore(DatabaseManager dbMan) {
		database = dbMan;
		if (isDatabaseReady())
			createSchema(false);
		serializer =  new DefaultPointSerializer();
		cache = new HashMap();
	}

	public void flushCache() throws IOException, SQLException {
		// Saving with link false keeps these writes from starting clustering again, since
		// clustering itself calls flushCache.
		savePoints(cache.values(), true, false);
		cache.clear();
	}

	public void cachePoint(IndexedPoint point) {
		if (point != null)
			cache.put(point.getId(), point);
	}

	@Override
	public IndexedPoint getPoint(UUID pointID) {
		return getPoint(pointID, false);
	}

	/**
	 * A cached point is returned first. With parents true, a point read from the database is also
	 * cached, so later changes to it are written on the next flush. Exceptions from the query or
	 * from reading are printed and leave the result null.
	 */
	public IndexedPoint getPoint(UUID pointID, boolean parents) {

		IndexedPoint point = null;
		if (pointID != null) {

			point = (IndexedPoint)cache.get(pointID);
			if (point == null && database != null && serializer != null) {
				StringBuilder query = new StringBuilder();

				query.append("SELECT * FROM ");
				query.append("tPointIndex");
				query.append(" WHERE ");
				query.append("ID = '" + pointID.toString() + "';");
	
				try
				{
	    			QueryResult result = database.query(query.toString());
	    			point = (IndexedPoint)serializer.readPoints(result, this).get(0);
					if (parents)
						cachePoint(point);
				}
				catch (Exception e) {e.printStackTrace();}
			}
		}

		return point;
	}

	@Override
	public PointList getPoints(int level, GeoRect rect, boolean withComplex) {
		PointList points = new PointList();
		loadPoints(points.asList(), level, rect, withComplex);
		return points;
	}

	public void loadPoints(PointList points, int level, GeoRect rect, boolean withComplex) {
		if (database != null && serializer != null)
		{
			try
			{
				ClusterLevels.prepare(level, rect);
				// Only rows whose ClusterIndex column for this level is zero or more are selected,
				// limited to the rectangle.
				String cluster = "(ClusterIndex" + level + ">=0) AND ";
				String rectQuery = SqlBuilder.withinRect("Latitude", "Longitude", rect);
	
				QueryResult queryResult = database.query("SELECT * FROM tPointIndex WHERE " + cluster + rectQuery + ";");
				try {
					serializer.readPointsInto(queryResult, points, this);
				} finally {
					// The result is closed even if reading fails; any error is printed, and points
					// keeps whatever was read before it.
					queryResult.close();
				}
	
			}
			catch (Exception globalQueryError) {globalQueryError.printStackTrace();}
		}
	} 

	@Override
	public void savePoint(IndexedPoint point) throws IOException, SQLException {
		savePoint(point, true);
	}


	/**
	 * The linked flag is read before writing. When link is set and the point was not linked,
	 * clustering starts from level 0. Without a serializer nothing is written, but linking still
	 * runs.
	 */
	public void savePoint(IndexedPoint point, boolean link) throws IOException, SQLException {
		boolean linked = false;
		if (serializer != null)
		{
			linked = point.isLinked();
			serializer.write(point, database);
		}
		if (link && !linked)
			linkPoint((MapObject)point);
	}

	public void savePoints(Iterable points, boolean flush, boolean link) throws IOException, SQLException {
		if (database != null)
		{
			// With flush set, all saves share one transaction, which is rolled back and rethrown
			// on the first failure. Without a database nothing is saved.
			if (flush) database.beginTransaction();
			try {
				for (Iterator it = points.iterator(); it.hasNext(); )
				{
					IndexedPoint p = (IndexedPoint)it.next();
					savePoint(p, link);
				}
			} catch (Exception e) {
				if (flush) database.endTransaction(false);
				throw e;
			}
	  		if (flush) database.endTransaction(true);
		}
	}


	public void deletePoint(IndexedPoint point) throws IOException, SQLException {
		deletePoint(point, true);
	}
	
	/**
	 * Deletes a cluster's descendants depth first inside a transaction, rolled back and rethrown
	 * on failure; nested clusters go through recursive calls that open their own transactions. The
	 * rollup is marked unlinked before the loop, and each child is unlinked when unlink is set and
	 * the rollup still reads as unlinked.
	 */
	private void deleteChildren(Cluster rollup, boolean unlink, boolean deep) throws IOException, SQLException {
		if (rollup != null && database != null && serializer != null) {
			database.beginTransaction();
			rollup.setLinked(false);
			
			try {
				for (Iterator it = rollup.getChildren().iterator(); it.hasNext(); ) {
					MapObject mo = (MapObject)it.next();
					if (mo.getType() == PointType.CLUSTER)
						deleteChildren((Cluster)mo, unlink, false);
					serializer.delete(mo, database);
					if (unlink && !rollup.isLinked())
						unlinkPoint(mo);
				}
			} catch (Exception e) {
				database.endTransaction(false);
				throw e;
			}
			
			database.endTransaction(true);
		}
	}

	public void deletePoint(IndexedPoint point, boolean unlink) throws IOException, SQLException {
		removePoint(point, unlink, true);
	}

	public void removePoint(IndexedPoint point, boolean unlink, boolean deep) throws IOException, SQLException {
		if (serializer != null) {

			// With deep set, a cluster's descendants are deleted before the cluster itself.
			// Unlinking applies only to linked map objects and clusters.
			if (deep && point.getType() == PointType.CLUSTER)
				deleteChildren((Cluster)point, unlink, true);
				

			serializer.delete(point, database);
			if (unlink && point.isLinked() && (point.getType() == PointType.MAP_OBJECT || point.getType() == PointType.CLUSTER))
				unlinkPoint((MapObject)point);
		}

		// The id leaves the cache even without a serializer, so a later flush will not write the
		// point back.
		cache.remove(point.getId());
	}



	/**
	 * Runs in one transaction that is committed at the end. With isUpdate, the metadata table, the
	 * point table and the indexes are dropped first. Errors are swallowed, so a failing statement
	 * skips the rest of its block and the transaction is still committed.
	 */
	public void createSchema(boolean isUpdate) {
		if (isDatabaseReady())
		{
			database.beginTransaction();
			String clusterIndex = "tPointIndex" + "ClusterIndexIndex";
			String latLonIndex = "tPointIndex" + "LatitudeLongitude" + "Index";
			String nameIndex = "tPointIndex" + "NameIndex";
			
			if (isUpdate)
			{
				try
				{
					database.execute(SqlBuilder.dropTable("tDbSchemeMetaInfo", true));
					database.execute(SqlBuilder.dropTable("tPointIndex", true));
					database.execute(SqlBuilder.dropIndex("ClusterIndex0", true));
					database.execute(SqlBuilder.dropIndex("ClusterIndex1", true));
					database.execute(SqlBuilder.dropIndex("ClusterIndex2", true));
					database.execute(SqlBuilder.dropIndex("ClusterIndex3", true));
					database.execute(SqlBuilder.dropIndex("ClusterIndex4", true));
					database.execute(SqlBuilder.dropIndex(latLonIndex, true));
					database.execute(SqlBuilder.dropIndex(nameIndex, true));
				}
				// errors are ignored here
				catch (Exception dbUpdateErr) {}
			}

		
			try
			{
				database.execute(SqlBuilder.createTable(	"tDbSchemeMetaInfo",
												MetaInfoTable.columns,
												MetaInfoTable.columnTypes,
												false));
				// The metadata table gets one row holding the value 1.0.
				database.execute(SqlBuilder.insert(	"tDbSchemeMetaInfo",
												MetaInfoTable.columns,
												new Object[] {Double.valueOf(1.0)}));
				database.execute(SqlBuilder.createTable(	"tPointIndex",
												PointIndexTable.columns,
												PointIndexTable.columnTypes,
												true));
												
				// Creates five single-column cluster indexes, then a combined one over all five,
				// then position and name indexes.
				database.execute(SqlBuilder.createIndex("tPointIndex", new String[]{"ClusterIndex0"}, "ClusterIndex0", true));
				database.execute(SqlBuilder.createIndex("tPointIndex", new String[]{"ClusterIndex1"}, "ClusterIndex1", true));
				database.execute(SqlBuilder.createIndex("tPointIndex", new String[]{"ClusterIndex2"}, "ClusterIndex2", true));
				database.execute(SqlBuilder.createIndex("tPointIndex", new String[]{"ClusterIndex3"}, "ClusterIndex3", true));
				database.execute(SqlBuilder.createIndex("tPointIndex", new String[]{"ClusterIndex4"}, "ClusterIndex4", true));

				database.execute(SqlBuilder.createIndex("tPointIndex", new String[]{	"ClusterIndex0", 
																		"ClusterIndex1", 
																		"ClusterIndex2", 
																		"ClusterIndex3", 
																		"ClusterIndex4"}, clusterIndex, true));

				database.execute(SqlBuilder.createIndex("tPointIndex", new String[]{"Latitude", "Longitude"}, latLonIndex, true));
				database.execute(SqlBuilder.createIndex("tPointIndex", new String[]{"Name"}, nameIndex, true));
			}
			// errors are ignored here
			catch (Exception schemeErr) {}
			
			database.endTransaction(true);
		}
	}

	@Override
	public PointStorage getStore() {
		return this;
	}

	public MapObjectStore getMapObjects() {
		return this;
	}

	private boolean isDatabaseReady() {
		return database != null && database.isOpen();
	}


	@Override
	public void close() {
		if (isDatabaseReady())
			database.close();
	}

	/**
	 * Walks up the parent chain adding change (+1 or -1) to each ancestor's count. It stops at the
	 * root or at a parent that cannot be loaded. Loaded parents are cached and written on the next
	 * flush.
	 */
	private void adjustParents(MapObject mo, int change) {
		while (mo!=null && mo.getParentId()!=null) {
			Cluster rollup = (Cluster)getPoint(mo.getParentId(), true);
			if (rollup==null) break;
			rollup.adjustCount(change);
			mo = rollup;
		}
	}

	private void linkPoint(MapObject mo) throws IOException, SQLException {
		clusterPoint(mo, 0);
	}

	// Merges the object with its nearest neighbour on the first level that has one.
	private void clusterPoint(MapObject mo, int startLevel) throws IOException, SQLException {
		// Flushing first makes points cached by earlier steps visible to loadPoints. Levels are
		// tried from startLevel + 1 upward. At each level with no neighbour inside that level's
		// radius, the object is marked visible there; the first level that has one ends the loop.
		// Example: starting from level 0, no neighbour at level 1 and one at level 2 leaves the
		// object visible at 1 and merged at 2.
		flushCache();

		PointList neares = new PointList();
		for (int i=startLevel+1; i<=ClusterLevels.getMaxLevel(); i++) {

			double radius = ClusterLevels.radii[i];
			neares.clear();
			loadPoints(neares, i,  new GeoRect(mo.getPosition().getCoordinate(), radius), false);
			MapObject target = ClusterFinder.findNearest(mo, neares, radius, true);

			if (target==null) {
				mo.setVisible(i);
				cachePoint(mo);
				continue;

			} else if (target.getType()==PointType.CLUSTER && target.getLevelValue(i-1)<0) {
				Cluster c = (Cluster)target;
				c.addChild(mo, true);
				adjustParents(mo, 1);
				cachePoint(mo);
				cachePoint(c);
			} else {

				Cluster cluster = new Cluster();

				UUID targetRollupID = target.getParentId();
				cluster.addChild(target, true);
				cluster.addChild(mo, true);
				// The new cluster takes target's place under target's former parent. That parent's
				// own child count is unchanged, so only its ancestors gain one.
				if (targetRollupID != null) {
					Cluster targetRollup = (Cluster)getPoint(targetRollupID, true);
					if (targetRollup != null) {
						targetRollup.detachChild(target);
						targetRollup.addSubCluster(cluster);
						cachePoint(targetRollup);
						adjustParents(targetRollup, 1);
					}
					cluster.setParentId(targetRollupID);
				}

				// The new cluster is visible from level i for as long as target's level values
				// stay non-negative, while both members are hidden from level i.
				for (int j=i; j<=ClusterLevels.getMaxLevel() && target.getLevelValue(j)>=0; j++) {
					cluster.setVisible(j);
				}
				target.setHidden(i);
				mo.setHidden(i);
				cachePoint(mo);
				cachePoint(target);
				cachePoint(cluster);
			}

			break;
		}

		flushCache();
	}

	// Removes the object from its cluster; a cluster left with a single child is dissolved.
	private void unlinkPoint(MapObject mo) throws IOException, SQLException {
		flushCache();

		// Example: visibility 2 gives start level 3. A visibility below 0 is rejected with a
		// message.
		int startLvl = mo.getVisibility()+1;

		if (startLvl>0) {
			Cluster cluster = (Cluster)getPoint(mo.getParentId(), true);

			if (cluster!=null) {

				cluster.removeChild(mo, true);

				// A cluster left with one child is dissolved. The remaining child takes over the
				// cluster's visible levels from startLvl upward, the cluster is deleted without
				// unlinking, and the child is clustered again from startLvl so it can merge
				// elsewhere.
				if (cluster.getChildCount()==1) {
					MapObject lonelyPoint = (MapObject)getPoint((UUID)cluster.getChildIds().iterator().next(), true);
					Cluster clusterRollup = (Cluster)getPoint(cluster.getParentId(), true);

					adjustParents(cluster, -1);
					if (clusterRollup!=null)
						clusterRollup.detachChild(cluster);

					cluster.removeChild(lonelyPoint, true);

					for (int lvl=startLvl; lvl<=ClusterLevels.getMaxLevel(); lvl++)
						if (cluster.getLevelValue(lvl)>=0)
							lonelyPoint.setVisible(lvl);

					removePoint(cluster, false, false);
					clusterPoint(lonelyPoint, startLvl);

				} else {
					// Otherwise only the ancestors' counts drop by one, and the cluster is cached
					// for the flush.
					adjustParents(cluster, -1);
					cachePoint(cluster);
				}
			}
		} else System.out.println("invalid map object visibility!");

		flushCache();
	}

}
