/*
 * Tests a gain statistic and a panel controller that read a track from the shared application
 * context and write text into a static panel. The track must be installed before the statistic
 * updates. Reset returns the value to -3000000, and with no track an update keeps that value and
 * the gain line leaves the panel. Controller refreshes are awaited by polling the panel text.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StatisticsTest
{
	private static final TrackSample SAMPLE = new TrackSample(new Status(47.0, 11.0, 540));

	/**
	 * The track climbs 20, then drops 10, then climbs 30, so the expected gain of 50 adds only the
	 * climbs.
	 */
	private static Track climbingTrack() {
		Track track = new Track();
		int[] altitudes = {500, 520, 510, 540};
		for (int i=0; i<altitudes.length; i++)
			track.add(new TrackSample(new Status(47.0, 11.0, altitudes[i])));
		return track;
	}

	private static void refreshAndWait(PanelController controller, String text) throws InterruptedException {
		controller.refresh();
		// The helper polls every 10 ms up to 500 times, about 5 s, and stops once the text
		// matches; on timeout it returns silently, so the caller's assert is what fails.
		for (int i=0; i<500 && !PanelController.panel.text.equals(text); i++)
			Thread.sleep(10);
	}

	@Test
	public void gainTakesTheTrackClimb() {
		AppContext.getInstance().getContourData().setTrack(climbingTrack());
		GainStatisticValue gain = new GainStatisticValue(1);
		gain.update(SAMPLE, 0);
		assertEquals(50, gain.value);
		gain.update(SAMPLE, 1);
		// A later update writes the gain line into the shared panel.
		assertTrue(PanelController.panel.text.contains(Texts.gainTitle + ": 50\n"));
		gain.reset();
		assertEquals(-3000000, gain.value);

		AppContext.getInstance().getContourData().setTrack(null);
		gain.update(SAMPLE, 2);
		assertEquals(-3000000, gain.value);
		assertFalse(PanelController.panel.text.contains(Texts.gainTitle + ": 50\n"));
	}

	@Test
	public void refreshClearsOrUpdatesThePanel() throws Exception {
		Track track = climbingTrack();
		AppContext.getInstance().getContourData().setTrack(track);
		GainStatisticValue gain = new GainStatisticValue(2);
		gain.update(SAMPLE, 0);
		PanelController controller = new PanelController();
		// The controller shows whatever track is in current; setting it to null must leave the
		// panel empty.
		controller.current = track;
		refreshAndWait(controller, Texts.gainTitle + ": 50\n");
		assertEquals(Texts.gainTitle + ": 50\n", PanelController.panel.text);

		controller.current = null;
		refreshAndWait(controller, "");
		assertEquals("", PanelController.panel.text);
		// Reset leaves the statistic in its reset state for later tests, since the panel is static
		// and shared.
		gain.reset();
	}
}
