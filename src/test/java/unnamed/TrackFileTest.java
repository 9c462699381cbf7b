/*
 * Tests that saving a track writes one line per sample: latitude, longitude and altitude,
 * separated by commas, with altitude written as a decimal and each line ending in a newline. It
 * also checks that saving an empty track succeeds and leaves a file with no bytes.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TrackFileTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savesTheTrackContent() throws Exception {
		Track track = new Track();
		track.add(new TrackSample(new Status(47.0, 11.0, 500)));
		track.add(new TrackSample(new Status(47.1, 11.1, 520)));
		track.add(new TrackSample(new Status(47.2, 11.2, 510)));
		// The "new" directory does not exist yet, so save must create missing parent directories.
		File file = new File(folder.getRoot(), "new/track.txt");
		assertTrue(track.save(file.getPath()));
		// Altitude 500 is written as "500.0", and the last line also ends with a newline.
		assertEquals("47.0,11.0,500.0\n47.1,11.1,520.0\n47.2,11.2,510.0\n", new String(Files.readAllBytes(file.toPath())));

		File empty = new File(folder.getRoot(), "empty.txt");
		assertTrue(new Track().save(empty.getPath()));
		// Saving an empty track still reports success and leaves the file without bytes.
		assertEquals(0, empty.length());
	}
}
