/*
 * Small string helpers: splitting on a literal character, decimals with a dot whatever the locale,
 * and replacing each character that is not a letter or digit.
 */
package unnamed;

import java.util.Locale;
import java.util.regex.Pattern;

public class StringTools
{
	// At most max parts; the last keeps the rest.
	public static String[] split(String s, int separator, int max) {
		// Pattern.quote makes characters such as . or | match literally.
		return s.split(Pattern.quote(String.valueOf((char)separator)), max);
	}

	public static String formatDecimal(double value, int digits) {
		return String.format(Locale.ROOT, "%." + digits + "f", value);
	}

	public static String normalizeName(String name) {
		// Alpine Rose becomes Alpine_Rose; letters and digits of any script stay.
		return name.replaceAll("[^\\p{L}\\p{N}]", "_");
	}
}
