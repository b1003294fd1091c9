/*
 * Starts one server for the whole JVM, or reuses it, and publishes its URLs through system
 * properties. It also offers a poll that drives the main looper while network replies come in.
 */
package com.talrinia.uncoverhouston;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import server.StubServer;

/** Points the app's URL settings at the stand-in server, and waits for answers on the main looper. */
public final class StubBackend
{
	private static String base;

	/** The server .ci/run started (property stub.server), else one started here. */
	public static synchronized String start() throws IOException
	{
		// base is set once. Later calls return it unchanged, and synchronized stops two callers
		// from starting two servers.
		if (base == null)
		{
			base = System.getProperty("stub.server", "");
			if (base.isEmpty())
				base = new StubServer(0, Paths.get("stubs/server/data")).base();
			System.setProperty("api.content.url", base + "/content/");
			System.setProperty("api.studio.url", base + "/studio/");
			System.setProperty("api.placement.url", base + "/placement/get_items");
			System.setProperty("api.recognition.url", base + "/recognition/recognizeImage");
			System.setProperty("api.tracking.url", base + "/recognition/trackInteraction");
		}
		return base;
	}

	/** Runs the main looper until done holds (network answers arrive on other threads). */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException
	{
		// The poll runs at most 200 rounds of 25 ms, about five seconds. When time runs out it
		// returns quietly, so the caller's next assertion reports the failure.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
