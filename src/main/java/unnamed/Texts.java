/*
 * Display strings in public, non-final static fields; preloadMapsTitle is a delete-mode
 * preloader's title, as its test checks.
 */
package unnamed;

public class Texts
{
	public static String gainTitle = "Gain";
	public static String gainDescription = "Total climb of the track";
	public static String downloadMapsTitle = "Download maps";
	public static String preloadMapsTitle = "Delete preloaded maps";
	public static String extraMapName = "Extra map";
}
