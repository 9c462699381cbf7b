/*
 * Keeps the folder path, zoom and location-file flag, and builds its TilePathBuilder layout from
 * the address template; toPixel maps a position to pixels across the whole world at that zoom.
 */
package unnamed;

/**
 * A Web Mercator tile map at one zoom level.
 */
public class TileMap
{
	private String path;
	private int zoom;
	private boolean locationFiles;
	private TileLayout layout;

	public TileMap(String path, String tileAddress, int zoom, boolean locationFiles) {
		this.path = path;
		this.zoom = zoom;
		this.locationFiles = locationFiles;
		// Created last, so the builder receives this map with its path, zoom and flag already set.
		layout = new TilePathBuilder(this, tileAddress, zoom);
	}

	public String getPath() {
		return path;
	}

	public TileLayout getLayout() {
		return layout;
	}

	public boolean hasLocationFiles() {
		return locationFiles;
	}

	public int[] toPixel(Status position) {
		double size = layout.tileSize * Math.pow(2, zoom);
		double sin = Math.sin(Math.toRadians(position.latitude));
		double x = (position.longitude + 180) / 360 * size;
		// At zoom 8 the size is 256 · 2^8 = 65536; latitude 47 and longitude 11 give x about 34770
		// and y about 23050, which are tiles 135 and 90 after dividing by 256.
		double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
		return new int[] {(int)x, (int)y};
	}
}
