/*
 * Bundles map entries with an integer flags value, keeping the array as passed rather than copying
 * it.
 */
package unnamed;

public class MapGroup
{
	public int flags;
	private MapEntry[] entries;

	public MapGroup(int flags, MapEntry[] entries) {
		this.flags = flags;
		this.entries = entries;
	}

	public MapEntry[] getEntries() {
		return entries;
	}
}
