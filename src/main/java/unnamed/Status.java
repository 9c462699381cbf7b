/*
 * Latitude and longitude in degrees plus altitude, compared by the haversine formula on a sphere
 * of 6371 km.
 */
package unnamed;

/**
 * A GPS position.
 */
public class Status
{
	public static final double EARTH_RADIUS = 6371000;

	public double latitude;
	public double longitude;
	public double altitude;

	public Status(double latitude, double longitude, double altitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
	}

	// Great-circle distance in metres.
	public double distanceTo(Status other) {
		double dLat = Math.sin(Math.toRadians(other.latitude - latitude) / 2);
		double dLon = Math.sin(Math.toRadians(other.longitude - longitude) / 2);
		double a = dLat * dLat + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(other.latitude)) * dLon * dLon;
		// One degree of latitude gives 2 · 6371000 · asin(sin 0.5°) = 6371000 · 0.017453, about
		// 111195 m; altitude plays no part.
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}

	@Override
	public String toString() {
		// Altitude is left out: (47, 11, 0) prints as 47.0,11.0.
		return latitude + "," + longitude;
	}
}
