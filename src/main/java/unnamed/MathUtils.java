/*
 * Static wrappers that delegate directly to Math.abs and Math.acos.
 */
package unnamed;

public class MathUtils
{
	public static int abs(int value) {
		return Math.abs(value);
	}

	public static double acos(double value) {
		return Math.acos(value);
	}
}
