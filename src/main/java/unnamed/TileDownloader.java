package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class TileDownloader
{
	private static TileDownloader instance = new TileDownloader();

	public static TileDownloader getInstance() {
		return instance;
	}

	// Returns the file, or null when there is no address or the download fails.
	public String download(String file, String address, int length, Object context) {
		if (address == null)
			return null;
		try (InputStream input = new URL(address).openStream()) {
			return new FileTransfer(file, length).transfer(input, context) ? file : null;
		} catch (IOException e) {
			AppLog.error("download failed: " + address + " (" + e + ")");
			return null;
		}
	}
}
