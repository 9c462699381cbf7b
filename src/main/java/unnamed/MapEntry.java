/*
 * Gives a tile map a name; the name stays public and changeable, while the map is fixed once
 * built.
 */
package unnamed;

public class MapEntry
{
	public String name;
	private TileMap map;

	public MapEntry(String name, TileMap map) {
		this.name = name;
		this.map = map;
	}

	public TileMap getMap() {
		return map;
	}
}
