/*
 * Static helpers that print to standard error with a severity prefix; exception adds the place and
 * the exception's own text.
 */
package unnamed;

public class AppLog
{
	public static void critical(String message) {
		System.err.println("CRITICAL: " + message);
	}

	public static void error(String message) {
		System.err.println("ERROR: " + message);
	}

	public static void exception(String where, Exception e) {
		System.err.println("EXCEPTION in " + where + ": " + e);
	}
}
