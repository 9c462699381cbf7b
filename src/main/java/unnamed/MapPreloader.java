/*
 * Builds one progress task per map for the area between two corner positions. It then walks every
 * tile of that area, downloading missing tiles or, in delete mode, deleting existing ones. The
 * constructor may put the first entry of an extra group at index 0 of maps, shifting the rest up.
 * Tasks are added so that task i covers maps[taskCount-i-1], and preloadAll walks them with the
 * same mapping. Each task label carries a size estimate from estimateSize, which also hands back
 * the tile count through a one-element array. The walk updates counters for skipped, requested and
 * loaded tiles.
 */
package unnamed;

public class MapPreloader extends ProgressTask {

	private Status[] corners;
	private MapEntry[] maps;
	private boolean hasExtraMap;

	public MapPreloader(Status[] area, MapGroup mapGroup, MapGroup extraGroup, boolean download) {
		super(download ? Texts.downloadMapsTitle : Texts.preloadMapsTitle, download);
		corners = area;
		maps = mapGroup.getEntries();

		// Tasks are created for mapGroup's entries only when the 4 bit of mapGroup.flags is set;
		// otherwise the count starts at zero.
		int c = (mapGroup.flags & 4) == 0 ? 0 : maps.length;
		if (extraGroup != null)
			try{
				MapEntry[] e = extraGroup.getEntries();
				if (e != null && e.length>0) {
					// The extra map is placed at index 0 and the others shift up by one.
					MapEntry[] t = new MapEntry[maps.length + 1];
					System.arraycopy(maps, 0, t, 1, maps.length);
					maps = t;
					maps[0] = e[0];
					c++;
					hasExtraMap = true;
				}
			} catch (Exception err) {err.printStackTrace(); AppLog.exception("MapPreloader", err);}

		initTasks(c);
		for (int i=0; i<c; i++)
			addMapTask(i, maps[taskCount-i-1], i==c-1 && hasExtraMap ? Texts.extraMapName : null);

	}

	private void addMapTask(int i, MapEntry entry, String name) {
		int[] tileCount = new int[1];
		addTask(i, (name==null ? entry.name : name) + " (" + estimateSize(entry.getMap(), tileCount) + ")", null, tileCount[0], true, true, null);
	}

	private String estimateSize(TileMap map, int[] oTileCount) {
		int[] t0 = map.toPixel(corners[0]);
		int[] t1 = map.toPixel(corners[1]);

		float x = MathUtils.abs(t0[0] - t1[0]);
		float y = MathUtils.abs(t0[1] - t1[1]);
		int tileSize = map.getLayout().tileSize;
		// The estimate counts half a byte per tile pixel, so a 256-pixel tile counts as 32768
		// bytes.
		int bytesPerTile = tileSize * tileSize / 2;

		int tileLayer = tileSize * tileSize;
		// Example: a 1024 by 512 pixel area with 256-pixel tiles gives ceil(524288 / 65536) = 8
		// tiles and 32768 * 8 / 1000000 = 0.26 MB, shown as "< 1.0MB".
		double tileCount = Math.ceil(x * y / tileLayer);
		double megaByteSize = (bytesPerTile * (tileCount/1000000));

		if (oTileCount!=null && oTileCount.length>0)
			oTileCount[0] = (int)tileCount;

		return megaByteSize<1 ? "< 1.0MB" : "ca." + StringTools.formatDecimal(megaByteSize,1) + " MB";
	}

	@Override
	public void preloadAll() {

		for (int mapNr=0; mapNr<taskCount; mapNr++) {

			int mapIndex = taskCount-mapNr-1;

			TileMap thisMap = maps[mapIndex].getMap();

			String mapName = StringTools.normalizeName(FileTransfer.getFileName(thisMap.getPath()));
			int[] t0 = thisMap.toPixel(corners[0]);
			int[] t1 = thisMap.toPixel(corners[1]);
			int tileSize = thisMap.getLayout().tileSize;

			int left	= t0[0] / tileSize;
			int top		= t0[1] / tileSize;
			int right	= t1[0] / tileSize;
			int bottom	= t1[1] / tileSize;

			// Corners may come in any order, and swapping makes both ranges ascending. Example:
			// pixels (300,900) and (700,100) with 256-pixel tiles give columns 1..2 and rows 0..3,
			// so 8 tiles, with both bounds inclusive.
			if (left > right) {int h = right; right=left; left=h;}

			if (top > bottom) {int h = bottom; bottom=top; top=h;}

			boolean abort = false;
			int preloated = 0;
			int errorCount = 0;

			for (int x=left; x<=right; x++) {
  		  		for (int y=top; y<=bottom; y++) {

					// go on only while the task is running and not cancelled
					abort = !(taskStates[mapNr].isRunning(0) && !isCancelled());

					if (abort) break;
					// Progress counts every visited tile, including tiles skipped because they
					// already exist.
					progress[mapNr].setValue(++preloated);

					String tileName = thisMap.getLayout().getTileName(x,y);
					String tilePath = thisMap.getLayout().getTilePath(mapName, x, y);

					if (FileTransfer.exists(tilePath)) {
						if (deleteMode) {
							try {FileTransfer.delete(tilePath);}
							catch (Exception delerr) {AppLog.error("MAP DELETE ERROR!!!");}
						}
						skippedCount++;
					} else if (!deleteMode) {
						requestedCount++;
						// An exception also raises errorCount; once the count passes 10 the
						// exception is rethrown, which ends the whole preload.
						try {

							if (TileDownloader.getInstance().download(tilePath, tileName, -1, null)==null) {
								// Failed downloads count up and the count resets on each success,
								// so more than 100 failures in a row stop this map but not the
								// maps after it.
								if (++errorCount > 100)
									abort = true;
							} else {
								// For maps with location files, a matching .loc file is fetched
								// alongside the tile, and its result is not checked.
								if (thisMap.hasLocationFiles()) {
									tilePath = FileTransfer.removeExtension(tilePath) + ".loc";
									tileName = tileName==null ? null : (FileTransfer.removeExtension(tileName) + ".loc");
									TileDownloader.getInstance().download(tilePath, tileName, -1, null);
								}

								loadedCount++;
								errorCount = 0;
							}
						} catch (Exception err) {err.printStackTrace(); if (++errorCount > 10) throw err; }
					}

					if (abort) break;
				}
				if (abort) break;
			}
			// Breaking out on abort ends only the current map; cancellation is checked here to end
			// the whole run.
			if (isCancelled())
				return;
		}
	}

}
