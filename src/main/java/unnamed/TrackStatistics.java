package unnamed;

public class TrackStatistics
{
	// Climb in metres.
	public double total;
}
