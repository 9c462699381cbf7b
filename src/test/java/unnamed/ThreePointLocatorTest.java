/*
 * Tests a locator that maps geographic positions to image pixels from three reference points. Each
 * point is given as pixel x, pixel y, latitude and longitude, either in a comma-separated string
 * or in parallel arrays. Reference corners must come out within 3 pixels; toString must rebuild an
 * identical mapping; a string with only two points must be rejected.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ThreePointLocatorTest
{
	private static void assertPixel(int x, int y, int[] xy) {
		assertEquals(x, xy[0], 3);
		assertEquals(y, xy[1], 3);
	}

	@Test
	public void locatesPositionsOnTheImage() throws Exception {
		ThreePointLocator locator = new ThreePointLocator("0,0,47.0,11.0, 1000,0,47.0,11.1, 1000,800,46.9,11.1");
		assertEquals(32, locator.referenceIndex);
		assertPixel(1000, 0, locator.locate(new Status(47.0, 11.1, 0), null));
		assertPixel(1000, 800, locator.locate(new Status(46.9, 11.1, 0), null));
		// 46.95, 11.05 lies halfway between the references in both axes, so it should land near
		// pixel (500, 400).
		int[] middle = locator.locate(new Status(46.95, 11.05, 0), null);
		assertEquals(500, middle[0], 10);
		assertEquals(400, middle[1], 10);

		ThreePointLocator copy = new ThreePointLocator(locator.toString());
		// Exact equality shows that toString keeps everything needed to rebuild the same mapping.
		assertArrayEquals(middle, copy.locate(new Status(46.95, 11.05, 0), new int[2]));

		// The same geography with every pixel shifted by (50, 100) moves the third corner to
		// (1050, 900).
		ThreePointLocator shifted = new ThreePointLocator(new int[] {50, 1050, 1050}, new int[] {100, 100, 900},
				new Status[] {new Status(47.0, 11.0, 0), new Status(47.0, 11.1, 0), new Status(46.9, 11.1, 0)});
		assertPixel(1050, 900, shifted.locate(new Status(46.9, 11.1, 0), null));

		try {
			new ThreePointLocator("0,0,47.0,11.0, 1000,0,47.0,11.1");
			fail();
		} catch (Exception e) {
			// The error message must quote the rejected input.
			assertTrue(e.getMessage().contains("0,0,47.0,11.0, 1000,0,47.0,11.1"));
		}
	}
}
