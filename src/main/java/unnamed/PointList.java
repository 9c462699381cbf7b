/*
 * Untyped list of points; asList returns the same object, not a copy.
 */
package unnamed;

import java.util.ArrayList;

public class PointList extends ArrayList
{
	public PointList asList() {
		return this;
	}
}
