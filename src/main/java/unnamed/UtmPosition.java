/*
 * Computes the zone from the longitude, the meridian arc m from the latitude, and A, the longitude
 * offset from the zone's central meridian times the cosine of the latitude. Easting and northing
 * then follow from the transverse Mercator series in A, scaled by k0.
 */
package unnamed;

/**
 * A position in UTM on the WGS84 ellipsoid: zone, easting and northing in metres.
 */
public class UtmPosition
{
	public int zone;
	public double easting;
	public double northing;

	public UtmPosition(Status position) {
		double a = 6378137, f = 1 / 298.257223563, k0 = 0.9996;
		double e2 = f * (2 - f), e4 = e2 * e2, e6 = e4 * e2, ep2 = e2 / (1 - e2);
		// Longitude 11 gives floor(191 / 6) + 1 = 32, whose central meridian is 32 · 6 − 183 = 9°.
		zone = (int)Math.floor((position.longitude + 180) / 6) + 1;
		double lat = Math.toRadians(position.latitude);
		double sin = Math.sin(lat), cos = Math.cos(lat), tan = Math.tan(lat);
		double n = a / Math.sqrt(1 - e2 * sin * sin);
		double t = tan * tan, c = ep2 * cos * cos;
		double m = a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * lat
				- (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * lat)
				+ (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * lat)
				- (35 * e6 / 3072) * Math.sin(6 * lat));
		double A = cos * Math.toRadians(position.longitude - (zone * 6 - 183));
		easting = 500000 + k0 * n * (A + (1 - t + c) * Math.pow(A, 3) / 6
				+ (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(A, 5) / 120);
		northing = k0 * (m + n * tan * (A * A / 2 + (5 - t + 9 * c + 4 * c * c) * Math.pow(A, 4) / 24
				+ (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(A, 6) / 720));
		// South of the equator 10000000 m are added so that northings stay positive, just as
		// easting has 500000 m added.
		if (position.latitude < 0)
			northing += 10000000;
	}
}
