/*
 * Tests a database-backed point store: points are saved, read back by id, deleted, and listed per
 * level for one fixed query area, where nearby points merge into clusters at higher levels. Each
 * test opens its store on a file in a fresh temporary folder and closes it at the end. One helper
 * builds points that differ only in latitude. Another reduces a level's listing to sorted names,
 * so expected strings do not depend on query order. The last test reopens the same file to check
 * that points persist and that the schema version row is present.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PointStoreTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Longitude and altitude are fixed, so only latitude separates points; a difference of 0.0003
	 * degrees is about 33 m.
	 */
	private static MapObject point(String name, double latitude) {
		return new MapObject(name, new TrackSample(new Status(latitude, 11.0, 600)));
	}

	// Names of what a level shows, clusters as "cluster<count>".
	private static ArrayList shown(PointStore store, int level) {
		ArrayList names = new ArrayList();
		// Each result is either a Cluster, recorded by its child count, or a MapObject, recorded
		// by name.
		for (Object o : store.getPoints(level, new GeoRect(new Status(47.002, 11.0, 0), 1000), false))
			names.add(o instanceof Cluster ? "cluster" + ((Cluster)o).getChildCount() : ((MapObject)o).name);
		// "c" is a prefix of "cluster2", so it sorts first, giving strings like "[c, cluster2]".
		Collections.sort(names);
		return names;
	}

	@Test
	public void savesClustersAndDeletes() throws Exception {
		PointStore store = new PointStore(new DatabaseManager(new File(folder.getRoot(), "points.db").getPath()));
		MapObject a = point("a", 47.0);
		MapObject b = point("b", 47.0003);
		MapObject c = point("c", 47.004);
		store.savePoint(a);
		store.savePoint(b);
		store.savePoint(c);

		assertEquals("[a, b, c]", shown(store, 0).toString());
		// At level 1, a and b (about 33 m apart) merge, while c (about 440 m from a) stays single;
		// from level 2 on, all three merge.
		assertEquals("[c, cluster2]", shown(store, 1).toString());
		assertEquals("[cluster3]", shown(store, 2).toString());
		assertEquals("[cluster3]", shown(store, 4).toString());

		MapObject loaded = (MapObject)store.getPoint(a.getId());
		assertEquals("a", loaded.name);
		assertEquals(47.0, loaded.getPosition().getCoordinate().latitude, 1e-9);
		// A point read back from the store has visibility 0.
		assertEquals(0, loaded.getVisibility());
		// An unknown id gives null rather than an exception.
		assertNull(store.getPoint(UUID.randomUUID()));

		store.deletePoint(store.getPoint(b.getId()));
		assertNull(store.getPoint(b.getId()));
		assertEquals("[a, c]", shown(store, 0).toString());
		// With b gone, level 1 has no close pair left, so a shows alone.
		assertEquals("[a, c]", shown(store, 1).toString());
		assertEquals("[cluster2]", shown(store, 2).toString());

		store.close();
		// Closing the store must also close its database.
		assertFalse(store.database.isOpen());
	}

	@Test
	public void clustersOnlyWithWhatTheLevelShows() throws Exception {
		PointStore store = new PointStore(new DatabaseManager(new File(folder.getRoot(), "points.db").getPath()));
		store.savePoint(point("a", 47.0));
		store.savePoint(point("b", 47.005));
		MapObject c = point("c", 47.00635);
		store.savePoint(c);
		// b and c are only about 150 m apart yet stay separate at level 1, while level 2 takes in
		// a, about 700 m from c.
		assertEquals("[a, b, c]", shown(store, 1).toString());
		assertEquals("[cluster3]", shown(store, 2).toString());

		store.deletePoint(store.getPoint(c.getId()));
		assertEquals("[a, b]", shown(store, 1).toString());
		// With c deleted, a and b still form a two-point cluster at level 2.
		assertEquals("[cluster2]", shown(store, 2).toString());
		store.close();
	}

	@Test
	public void clustersWithATargetWhoseParentIsGone() throws Exception {
		PointStore store = new PointStore(new DatabaseManager(new File(folder.getRoot(), "points.db").getPath()));
		MapObject a = point("a", 47.0);
		// The parent id names no stored point, yet a must still cluster with b.
		a.setParentId(UUID.randomUUID());
		store.savePoint(a);
		store.savePoint(point("b", 47.0003));
		assertEquals("[cluster2]", shown(store, 1).toString());
		store.close();
	}

	@Test
	public void reopenedFileKeepsPoints() throws Exception {
		String file = new File(folder.getRoot(), "points.db").getPath();
		PointStore store = new PointStore(new DatabaseManager(file));
		MapObject a = point("a", 47.0);
		store.savePoint(a);
		store.savePoint(point("b", 47.0003));
		store.close();

		// A new manager on the same path must see what the first store wrote before it was closed.
		store = new PointStore(new DatabaseManager(file));
		assertEquals("a", ((MapObject)store.getPoint(a.getId())).name);
		store.savePoint(point("c", 47.004));
		assertEquals("[c, cluster2]", shown(store, 1).toString());
		assertEquals("[cluster3]", shown(store, 2).toString());
		// The metadata table must hold exactly one row, whose version is 1.0; the result is closed
		// before the store.
		QueryResult meta = store.database.query("SELECT Version FROM tDbSchemeMetaInfo");
		assertTrue(meta.rows.next());
		assertEquals(1.0, meta.rows.getDouble(1), 0);
		assertFalse(meta.rows.next());
		meta.close();
		store.close();
	}
}
