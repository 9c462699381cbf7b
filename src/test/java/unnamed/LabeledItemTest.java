/*
 * Checks that the display name joins prefix and name with a space and drops an empty prefix or an
 * unset name, and that toString appends the status as latitude,longitude.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class LabeledItemTest
{
	@Test
	public void displayNameJoinsPrefixAndName() {
		LabeledItem item = new LabeledItem();
		item.prefix = "Hut";
		assertEquals("Hut", item.getDisplayName());
		item.name = "Alpine Rose";
		assertEquals("Hut Alpine Rose", item.getDisplayName());
		item.status = new Status(47.0, 11.0, 0);
		assertEquals("Hut Alpine Rose 47.0,11.0", item.toString());
		item.prefix = "";
		assertEquals("Alpine Rose", item.getDisplayName());
	}
}
