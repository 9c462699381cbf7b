/*
 * Converts geographic positions to image pixel coordinates using three reference points, each
 * pairing a pixel position with a geographic one. Both constructors build the three references and
 * then call computeScales. computeScales takes scaleX from the pixel and geographic lengths of
 * side 0-2, and scaleY and pixelSize from sides 1-2 and 0-1. locate places a position from its
 * distances to references 0 and 1 by the law of cosines, offsetting from reference 0's pixel.
 */
package unnamed;


public class ThreePointLocator {

	private double baseLength;
	private double scaleY;
	private double eccentricity;
	private double scaleX;
	private double minorRatio;
	private double pixelSize;

	public int referenceIndex = 0;
	public ReferencePoint[] references = new ReferencePoint[3];


	// Only the first three entries of each array are used.
	public ThreePointLocator(int[] x, int[] y, Status[] p) {
		for (int i=0; i<3; i++)
			references[i] = new ReferencePoint(x[i], y[i], p[i]);
		computeScales();
		solve();
	}

    public ThreePointLocator(String referenceSection) throws Exception {
		// The text must hold twelve fields, four per reference: x, y, latitude and longitude. A
		// field that fails to parse throws.
		String[] fields = StringTools.split(referenceSection, 44, 99);
		if (fields.length != 12) throw new Exception("Invalid ReferenceSection \"" + referenceSection + "\"");

		for (int i=0; i<3; i++) {
			int offs = i * 4;
			int x = Integer.parseInt(fields[offs+0].trim());
			int y = Integer.parseInt(fields[offs+1].trim());
			double lat = Double.valueOf(fields[offs+2].trim()).doubleValue();
			double lon = Double.valueOf(fields[offs+3].trim()).doubleValue();
			references[i] = new ReferencePoint(x, y, new Status(lat,lon,0));
		}

		// Only this constructor sets referenceIndex, from the first reference's projected zone;
		// the array constructor leaves it at 0.
		referenceIndex = references[0].projected.zone;
		computeScales();
		solve();
	}

	private void solve() {
		int dx = (references[2].x - references[1].x);
		int dy = (references[2].y - references[1].y);

    	double ux = dx / (scaleX * pixelSize);
    	double uy = dy / (scaleX * scaleY);
    	double dv = references[2].projected.northing - references[1].projected.northing;
    	double dw = references[2].projected.easting - references[1].projected.easting;

    	eccentricity = (dw*ux - dv*uy) / (ux*ux + uy*uy);
    	minorRatio = Math.sqrt(1 - (eccentricity * eccentricity));
    }

	// Converts a geographic position into image coordinates.
	public int[] locate(Status gpsPos, int[] xy) {
    	// A supplied array is filled and returned, so callers can reuse one buffer.
    	if (xy==null) xy = new int[2];

    	double az = baseLength;
    	double bz = references[0].position.distanceTo(gpsPos);
    	double cz = references[1].position.distanceTo(gpsPos);
    
    	// The law of cosines gives the angle at reference 0 between the baseline to reference 1
    	// and the position. Example: all three distances 100 give cos 0.5, so offsets of 50 and
    	// about 86.6 distance units before scaling.
    	double cosEpsilon = (bz*bz + az*az - cz*cz) /  (az*(2*bz));
    
    	// Math.abs places points on either side of the baseline at the same offset.
    	xy[0] = (int)(Math.abs(cosEpsilon*bz)         * scaleX * pixelSize) + references[0].x;
    	// The int casts truncate the scaled offsets toward zero.
    	xy[1] = (int)(Math.abs(Math.sin(MathUtils.acos(cosEpsilon))*bz) * scaleX * scaleY) + references[0].y;
    
    	return xy;
    }

	// Derives the scale factors from the distances between the reference points.
	private void computeScales() {
		double distance02 = references[0].position.distanceTo(references[2].position);
		double pixels02 = references[0].pixelDistanceTo(references[2]);
		double pixels01 = references[0].pixelDistanceTo(references[1]);

		double pixels12 = references[1].pixelDistanceTo(references[2]);

		double az = references[0].position.distanceTo(references[1].position);
		double bz = references[1].position.distanceTo(references[2].position);
		double cz = distance02;

		// Gives the angle at reference 0 between its sides to references 1 and 2. If the three
		// positions are collinear, the sine is zero and scaleY becomes infinite.
		double cosEpsilon = (cz*cz + az*az - bz*bz) /  (2*cz * az);

		baseLength = az;
		// scaleX is pixels per distance unit along side 0-2. scaleY and pixelSize divide the pixel
		// lengths of sides 1-2 and 0-1 by the parts of side 0-2 perpendicular and parallel to side
		// 0-1, converted with scaleX.
		scaleX = pixels02 / distance02;
		scaleY = pixels12 / (Math.abs(Math.sin(MathUtils.acos(cosEpsilon))*distance02) * scaleX);
		pixelSize = pixels01 / (Math.abs(distance02*cosEpsilon) * scaleX);

	}



	@Override
	public String toString() {
		StringBuffer results = new StringBuffer();
		results.append(references[0].toString());
		results.append(", ");
		results.append(references[1].toString());
		results.append(", ");
		results.append(references[2].toString());
		return results.toString();
	}

}
