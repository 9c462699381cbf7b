/*
 * transfer opens the target file, lets copyData fill it and reports success. Subclasses may
 * override copyData; the base version copies the input to its end and ignores the context. The
 * static helpers act on path strings through java.io.File.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a stream into a file.
 */
public class FileTransfer
{
	private String path;
	/**
	 * Kept for subclasses; nothing in this class reads it.
	 */
	protected int length;

	public FileTransfer(String path, int length) {
		this.path = path;
		this.length = length;
	}

	protected void copyData(InputStream input, OutputStream output, Object context) throws IOException {
		input.transferTo(output);
	}

	// Creates the parent folders and says whether the file was written; a failed file is removed.
	public boolean transfer(InputStream input, Object context) {
		File file = new File(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		// Try-with-resources closes the file before returning. An IOException from opening (for
		// example, when the folder could not be made) or from closing also lands in the catch.
		try (OutputStream output = new FileOutputStream(file)) {
			copyData(input, output, context);
			return true;
		} catch (IOException e) {
			AppLog.exception("FileTransfer", e);
		}
		file.delete();
		return false;
	}

	public static String getFileName(String path) {
		return new File(path).getName();
	}

	public static String removeExtension(String path) {
		int dot = path.lastIndexOf('.');
		// A dot counts only after the last slash: maps/t/90.png gives maps/t/90, while a.b/tile is
		// returned unchanged.
		return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static boolean delete(String path) {
		return new File(path).delete();
	}
}
