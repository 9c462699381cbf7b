/*
 * Runs MapPreloader against a local HTTP server that answers each path with the path text itself,
 * so a saved file's content shows which address was fetched. One test downloads two maps over a
 * two-tile area, runs again to see every tile skipped, then deletes in the other mode. The second
 * test serves one map under /missing, to check that failed tiles are not counted as loaded and
 * that a cancelled preloader makes no further requests.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class MapPreloaderTest
{
	private HttpServer server;
	private String address;
	/**
	 * At zoom 8, longitudes 11 and 11.5 map to x pixels of about 34770 and 34861, tiles 135 and
	 * 136; both latitudes stay in row 90.
	 */
	private Status[] area = {new Status(47.0, 11.0, 0), new Status(46.9, 11.5, 0)};

	// Serves each path as its own content, and 404 below /missing.
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestURI().getPath().getBytes();
			boolean missing = exchange.getRequestURI().getPath().startsWith("/missing");
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : body.length);
			if (!missing)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		address = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private MapEntry map(String name, boolean locationFiles) {
		// The nanoTime suffix gives each map a fresh folder, so files from earlier runs are not
		// found.
		String path = "maps/" + name + System.nanoTime();
		return new MapEntry(name, new TileMap(path, address + "/" + name + "/{z}/{x}/{y}.png", 8, locationFiles));
	}

	private static String tile(MapEntry entry, int x, int y) {
		TileMap map = entry.getMap();
		// Rebuilds the path a tile is saved under, from the normalized last part of the map's
		// folder.
		return map.getLayout().getTilePath(StringTools.normalizeName(FileTransfer.getFileName(map.getPath())), x, y);
	}

	@Test
	public void downloadsThenDeletesTiles() throws Exception {
		MapEntry topo = map("topo", true);
		MapGroup group = new MapGroup(4, new MapEntry[] {topo});
		MapGroup extra = new MapGroup(0, new MapEntry[] {map("street", false)});
		MapPreloader preloader = new MapPreloader(area, group, extra, true);
		// One task per map entry; the extra group's task is labelled with Texts.extraMapName, not
		// with its map's name.
		assertEquals(2, preloader.taskCount);
		assertEquals("topo (< 1.0MB)", preloader.progress[0].label);
		assertEquals(Texts.extraMapName + " (< 1.0MB)", preloader.progress[1].label);

		preloader.preloadAll();
		// at zoom 8 the area lies in tiles x 135 and 136, y 90
		assertEquals(4, preloader.requestedCount);
		assertEquals(4, preloader.loadedCount);
		assertEquals(2, preloader.progress[0].value);
		String tile = tile(topo, 136, 90);
		// The content equals the request path, so the address was built from the template with
		// zoom 8, x 136 and y 90.
		assertEquals("/topo/8/136/90.png", new String(Files.readAllBytes(new File(tile).toPath())));
		// The location file sits beside the tile, with .loc in place of the image extension.
		assertEquals("/topo/8/136/90.loc", new String(Files.readAllBytes(new File(FileTransfer.removeExtension(tile) + ".loc").toPath())));

		// With the same maps again, tiles already on disk are skipped and nothing is requested.
		MapPreloader again = new MapPreloader(area, group, extra, true);
		again.preloadAll();
		assertEquals(4, again.skippedCount);
		assertEquals(0, again.requestedCount);

		// Passing false selects delete mode: all four tiles count as skipped, nothing is
		// requested, and the file is gone afterwards.
		MapPreloader delete = new MapPreloader(area, group, extra, false);
		assertEquals(Texts.preloadMapsTitle, delete.title);
		delete.preloadAll();
		assertEquals(4, delete.skippedCount);
		assertEquals(0, delete.requestedCount);
		assertFalse(new File(tile).exists());
	}

	@Test
	public void missingTilesCountAsErrorsAndCancelStops() {
		MapEntry missing = map("missing", true);
		// The /missing map gets a 404 for both of its tiles, so four requests yield only topo's
		// two loads.
		MapPreloader preloader = new MapPreloader(area, new MapGroup(4, new MapEntry[] {missing, map("topo", false)}), null, true);
		preloader.preloadAll();
		assertEquals(4, preloader.requestedCount);
		assertEquals(2, preloader.loadedCount);
		assertFalse(new File(tile(missing, 135, 90)).exists());

		// After cancel, a second run requests nothing more, and the count stays at four.
		preloader.cancel();
		preloader.preloadAll();
		assertEquals(4, preloader.requestedCount);
	}
}
