/*
 * Reads a whole file as UTF-8 text; any I/O failure is logged and turned into null.
 */
package ad.view.internal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

final class ContentUtils {
	/** The file's text, or null when it can't be read. */
	static String read(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			AdLog.error("Ad content read error: " + e.getMessage(), "read");
			return null;
		}
	}
}
