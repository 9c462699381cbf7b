package unnamed;

/**
 * Puts the tile numbers into an address holding {z}, {x} and {y}.
 */
public class TileNamer
{
	private String address;

	public TileNamer(String address) {
		this.address = address;
	}

	public String getName(int x, int y, int zoom) {
		if (address == null)
			return null;
		return address.replace("{z}", String.valueOf(zoom)).replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y));
	}
}
