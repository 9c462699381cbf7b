/*
 * Implemented by anything that can supply a text to display.
 */
package unnamed;

public interface NamedItem
{
	String getDisplayName();
}
