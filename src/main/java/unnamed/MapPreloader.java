package unnamed;

/**
 * Builds one progress task per map to download, or to delete, the tiles covering the area between
 * two corner positions.
 */
public class MapPreloader extends ProgressTask {

	private Status[] tileGrid;
	private MapEntry[] tiles;
	private boolean hasExtraTile;

	public MapPreloader(Status[] area, MapGroup w, MapGroup ew, boolean download) {
		super(download ? Texts.downloadMapsTitle : Texts.preloadMapsTitle, download);
		tileGrid = area;
		tiles = w.getEntries();

		// Tasks are created for w's entries only when the 4 bit of w.flags is set; otherwise the
		// count starts at zero.
		int c = (w.flags & 4) == 0 ? 0 : tiles.length;
		if (ew != null)
			try{
				MapEntry[] e = ew.getEntries();
				if (e != null && e.length>0) {
					// The extra tile is placed at index 0 and the others shift up by one.
					MapEntry[] t = new MapEntry[tiles.length + 1];
					System.arraycopy(tiles, 0, t, 1, tiles.length);
					tiles = t;
					tiles[0] = e[0];
					c++;
					hasExtraTile = true;
				}
			} catch (Exception err) {err.printStackTrace(); AppLog.exception("MapPreloader", err);}

		initTasks(c);
		for (int i=0; i<c; i++)
			preloadTile(i, tiles[taskCount-i-1], i==c-1 && hasExtraTile ? Texts.extraMapName : null);

	}

	private void preloadTile(int i, MapEntry tile, String name) {
		int[] tileCount = new int[1];
		addTask(i, (name==null ? tile.name : name) + " (" + estimateSize(tile.getMap(), tileCount) + ")", null, tileCount[0], true, true, null);
	}

	private String estimateSize(TileMap map, int[] oTileCount) {
		int[] t0 = map.toPixel(tileGrid[0]);
		int[] t1 = map.toPixel(tileGrid[1]);

		float x = MathUtils.abs(t0[0] - t1[0]);
		float y = MathUtils.abs(t0[1] - t1[1]);
		int tileSize = map.getLayout().tileSize;
		// Assumes half a byte per pixel. For example, 256 px tiles over a 2560×2560 px area give
		// 100 tiles × 32768 bytes, shown as "ca.3.3 MB". Partial edge tiles are not counted.
		int bytesPerTile = tileSize * tileSize / 2;

		int tileLayer = tileSize * tileSize;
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

			TileMap thisMap = tiles[mapIndex].getMap();

			String mapName = StringTools.normalizeName(FileTransfer.getFileName(thisMap.getPath()));
			int[] t0 = thisMap.toPixel(tileGrid[0]);
			int[] t1 = thisMap.toPixel(tileGrid[1]);
			int tileSize = thisMap.getLayout().tileSize;

			int left	= t0[0] / tileSize;
			int top		= t0[1] / tileSize;
			int right	= t1[0] / tileSize;
			int bottom	= t1[1] / tileSize;

			// Corner pixels may come in any order, so bounds are swapped to let the loops run low
			// to high.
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
					progress[mapNr].setValue(++preloated);

					String xyMapName = thisMap.getLayout().getTileName(x,y);
					String realTileName = thisMap.getLayout().getTilePath(mapName, x, y);

					if (FileTransfer.exists(realTileName)) {
						// In delete mode, existing tiles are removed and nothing is downloaded.
						if (deleteMode) {
							try {FileTransfer.delete(realTileName);}
							catch (Exception delerr) {AppLog.error("MAP DELETE ERROR!!!");}
						}
						skippedCount++;
					} else if (!deleteMode) {
						requestedCount++;
						try {

							// More than 100 consecutive failed downloads end this map. A success
							// resets the count. More than 10 failures counted when exceptions
							// occur rethrow the exception.
							if (TileDownloader.getInstance().download(realTileName, xyMapName, -1, null)==null) {
								if (++errorCount > 100)
									abort = true;
							} else {
								// A .loc companion file is fetched next to each downloaded tile.
								if (thisMap.hasLocationFiles()) {
									realTileName = FileTransfer.removeExtension(realTileName) + ".loc";
									xyMapName = xyMapName==null ? null : (FileTransfer.removeExtension(xyMapName) + ".loc");
									TileDownloader.getInstance().download(realTileName, xyMapName, -1, null);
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
			// Cancellation stops all remaining maps, while an abort ends only the current map.
			if (isCancelled())
				return;
		}
	}

}
