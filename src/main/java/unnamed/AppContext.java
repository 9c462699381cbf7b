/*
 * Holds one shared context, created when the class loads, whose contour data object lasts as long
 * as the program.
 */
package unnamed;

public class AppContext
{
	private static AppContext instance = new AppContext();
	private ContourData contourData = new ContourData();

	public static AppContext getInstance() {
		return instance;
	}

	public ContourData getContourData() {
		return contourData;
	}
}
