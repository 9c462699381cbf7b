/*
 * Subclasses name and place tile files; getTilePath is buildPath with the extension flag set, and
 * tileSize defaults to 256.
 */
package unnamed;

public abstract class TileLayout
{
	public int tileSize = 256;

	public abstract String getTileName(int x, int y);

	public abstract String buildPath(String name, int x, int y, boolean ext);

	// Relative to the working folder.
	public String getTilePath(String name, int x, int y) {
		return buildPath(name, x, y, true);
	}
}
