package com.sorce.remotel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The lines the IR emitter stand-in appended to $IRDEV_LOG (one per frame sent).
 */
public final class IrLog {

	private IrLog() {
	}

	private static Path path() {
		return Paths.get(System.getenv("IRDEV_LOG"));
	}

	public static void clear() throws IOException {
		Files.deleteIfExists(path());
	}

	public static List<String> lines() throws IOException {
		return Files.exists(path()) ? Files.readAllLines(path()) : new ArrayList<String>();
	}

	/** How many frames sent so far end with these hex bytes (the whole frame, as logged). */
	public static int count(String frame) throws IOException {
		int n = 0;
		for (String line : lines()) {
			if (line.endsWith(" " + frame)) {
				n++;
			}
		}
		return n;
	}

	/** How many of the frame were sent, after waiting up to ms of real time (running the main looper) for n. */
	public static int await(AppRule app, String frame, int n, long ms) throws IOException {
		for (long waited = 0; count(frame) < n && waited < ms; waited += 100) {
			app.idle(100);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return count(frame);
	}
}
