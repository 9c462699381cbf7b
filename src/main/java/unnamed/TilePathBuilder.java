/*
 * A tile layout that builds tile paths from a name, the zoom level and the x and y values joined
 * by slashes, with an optional extension. Tile names come from a TileNamer created from the path.
 */
package unnamed;

public class TilePathBuilder extends TileLayout
{
	private int zoomLevel;
	private TileNamer tileNames;

	public TilePathBuilder(TileMap map, String path, int zoom)
	{
		zoomLevel = zoom;
		tileNames = new TileNamer(path);
	}

	/**
	 * Example: name "maps/", zoom 12, x 5, y 7 with ext set give "maps/12/5/7.npg"; no separator
	 * is added between name and zoom.
	 */
	private void appendPath(StringBuffer buffer, String name, int x, int y, boolean ext)
	{
		buffer.append(name);
		buffer.append(zoomLevel);
		buffer.append("/").append(x);
		buffer.append("/").append(y);
		if (ext)
			buffer.append(".npg");
	}

	@Override
	public String buildPath(String name, int x, int y, boolean ext)
	{
  		StringBuffer buffer = new StringBuffer();
  		appendPath(buffer, name, x, y, ext);
  		return buffer.toString();
	}

	@Override
	public String getTileName(int x, int y)
	{
		return tileNames.getName(x, y, zoomLevel);
	}
}
