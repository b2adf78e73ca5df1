package com.sysazo.renrenwan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import com.sysazo.renrenwan.stub.StubServer;

/** The server stand-in for the tests, and a wait that lets the app's requests come back. */
public class TestSupport {
	/**
	 * Static, so one server serves every test in the JVM and is started only once.
	 */
	private static StubServer server;

	/** Starts the server stand-in once, on a free port, and points the app at it. */
	public static StubServer server() throws Exception {
		if (server == null) {
			// Port 0 picks a free port. The data folder is resolved against the working directory.
			server = new StubServer(new File("stubs/data")).start(0);
		}
		// The URL is reassigned on every call because some tests point CONFIG_URL elsewhere.
		GlobalConstants.CONFIG_URL = server.url();
		return server;
	}

	/** Runs the main looper until the condition holds (requests are answered on other threads). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// The deadline is ten seconds of wall-clock time, after which the assert fails with "timed
		// out".
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idle runs the tasks posted to the main looper, and the sleep lets request threads
			// deliver their answers.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A final idle runs tasks that were posted along with the one that made the condition
		// true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
