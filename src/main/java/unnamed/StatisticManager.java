/*
 * One registry, created when the class loads; every StatisticValue adds itself in its constructor,
 * and getValue scans in order and returns the first with the id, or null.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

public class StatisticManager
{
	private static StatisticManager instance = new StatisticManager();
	// The registered values, in order.
	Vector values = new Vector();

	public static StatisticManager getInstance() {
		return instance;
	}

	public StatisticValue getValue(int id) {
		for (Iterator it = values.iterator(); it.hasNext(); ) {
			StatisticValue value = (StatisticValue)it.next();
			if (value.id == id)
				return value;
		}
		return null;
	}
}
