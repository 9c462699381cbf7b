/*
 * Holds at most one track, set and read through its accessors; it is null until set.
 */
package unnamed;

public class ContourData
{
	private Track track;

	public Track getTrack() {
		return track;
	}

	public void setTrack(Track track) {
		this.track = track;
	}
}
