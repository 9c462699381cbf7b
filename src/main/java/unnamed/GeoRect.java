/*
 * Built as a single point grown by a distance in metres on each side.
 */
package unnamed;

/**
 * A latitude and longitude box, in degrees.
 */
public class GeoRect
{
	public double south;
	public double north;
	public double west;
	public double east;

	public GeoRect(Status centre, double radiusMetres) {
		south = north = centre.latitude;
		west = east = centre.longitude;
		extend(radiusMetres);
	}

	void extend(double metres) {
		// 1000 m gives 1000 / 6371000 rad, about 0.009°; the longitude step is that divided by the
		// cosine of the middle latitude, so at 60° it is twice as wide.
		double dLat = Math.toDegrees(metres / Status.EARTH_RADIUS);
		double dLon = dLat / Math.cos(Math.toRadians((south + north) / 2));
		south -= dLat;
		north += dLat;
		west -= dLon;
		east += dLon;
	}
}
