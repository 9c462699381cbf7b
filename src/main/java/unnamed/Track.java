/*
 * Each added sample raises the climb total by any altitude gain over the previous sample, and
 * appends its text line to content by copying the array one line longer. save gives the track,
 * path and content length to a CopyTask and returns whether its transfer succeeded.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * A recorded track: its climb and its content, one line latitude,longitude,altitude per sample.
 */
public class Track
{
	public TrackStatistics statistics = new TrackStatistics();
	byte[] content = new byte[0];
	private Status last;

	public void add(TrackSample sample) {
		Status position = sample.getCoordinate();
		// Only rises count: altitudes 100, 150, 120, 130 add 50 and 10, a climb of 60.
		if (last != null && position.altitude > last.altitude)
			statistics.total += position.altitude - last.altitude;
		last = position;
		byte[] line = (position.latitude + "," + position.longitude + "," + position.altitude + "\n").getBytes();
		content = Arrays.copyOf(content, content.length + line.length);
		System.arraycopy(line, 0, content, content.length - line.length, line.length);
	}

	public boolean save(String path) {
		return new CopyTask(this, path, content.length).transfer(null, null);
	}

	static void writeContent(Track track, OutputStream output, byte[] data, int offset, int length) {
		try {
			output.write(data, offset, length);
		} catch (IOException e) {AppLog.exception("Track", e);}
	}
}
