/*
 * Wraps one Status; the coordinate is set by the constructor and has no setter.
 */
package unnamed;

/**
 * A GPS fix.
 */
public class TrackSample
{
	private Status coordinate;

	public TrackSample(Status coordinate) {
		this.coordinate = coordinate;
	}

	public Status getCoordinate() {
		return coordinate;
	}
}
