/*
 * Robolectric tests of device profiling and small helpers. They cover a memory class computed from
 * total RAM, the core count and the top CPU frequency read from a fake cpu directory tree, chunked
 * logging, cipher and event lookups, a ViewModel factory and a report encoder. The tests point the
 * static CpuInfo.cpuDirectory at a temporary folder, and tearDown puts the real directory back.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import androidx.lifecycle.ViewModel;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest
{
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private final File realCpus = CpuInfo.cpuDirectory;
	private final Context context = RuntimeEnvironment.getApplication();

	@After public void tearDown()
	{
		CpuInfo.cpuDirectory = realCpus;
	}

	/**
	 * Makes one cpuN/cpufreq directory per entry; a positive entry also writes cpuinfo_max_freq,
	 * and a zero leaves that file out.
	 */
	private void cpus(long... maxFrequencies) throws Exception
	{
		CpuInfo.cpuDirectory = folder.newFolder();
		for (int i = 0; i < maxFrequencies.length; i++)
		{
			File freq = new File(CpuInfo.cpuDirectory, "cpu" + i + "/cpufreq");
			assertTrue(freq.mkdirs());
			if (maxFrequencies[i] > 0)
				Files.write(new File(freq, "cpuinfo_max_freq").toPath(), (maxFrequencies[i] + "\n").getBytes(StandardCharsets.UTF_8));
		}
	}

	private int memoryClass(long totalMem)
	{
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.totalMem = totalMem;
		// The memory class reads totalMem from the shadow ActivityManager's memory info.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		return AnalyticsAgent.computeMemoryClass(context);
	}

	@Test public void memoryClassFollowsTotalMemoryCoresAndFrequency() throws Exception
	{
		cpus(1_200_000L, 1_900_000L);
		assertEquals(2, CpuInfo.getCoreCount());
		assertEquals(1_900_000L, CpuInfo.getMaxFrequency());
		// With two cores at 1.9 GHz, RAM from 512 MiB up to 4 GiB gives 2010 up to 2015.
		assertEquals(2010, memoryClass(512L << 20));
		assertEquals(2012, memoryClass(1L << 30));
		assertEquals(2013, memoryClass(1536L << 20));
		assertEquals(2014, memoryClass(3L << 30));
		assertEquals(2015, memoryClass(4L << 30));
		// One core at 1.0 GHz gives one less for each of the same RAM sizes.
		cpus(1_000_000L);
		assertEquals(2009, memoryClass(512L << 20));
		assertEquals(2011, memoryClass(1L << 30));
		assertEquals(2012, memoryClass(1536L << 20));
	}

	@Test public void unknownMemoryTakesTheMedianOfTheOtherEstimates() throws Exception
	{
		cpus(1_900_000L, 0, 0, 0);
		// cores 4 -> 2012, 1.9 GHz -> 2013, no RAM figure: 2012 + 1 / 2
		assertEquals(2012, memoryClass(-1L));
		cpus(500_000L);
		// one core -> 2008, 500 MHz -> 2008
		assertEquals(2008, memoryClass(-1L));
		// With no cpu directory the core count is -1, and with no RAM figure either the result is
		// -1.
		CpuInfo.cpuDirectory = new File(folder.getRoot(), "none");
		assertEquals(-1, CpuInfo.getCoreCount());
		assertEquals(-1, memoryClass(-1L));
	}

	@Test public void longMessagesGoOutInChunksOf4000() throws Exception
	{
		ShadowLog.clear();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 9000; i++)
			text.append((char) ('a' + i % 26));
		// 9000 characters go out as 4000, 4000 and 1000, under a fixed tag and not the one passed
		// in.
		AnalyticsAgent.printLong(Log.WARN, "tag", text.toString());
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("FlurryAgent");
		assertEquals(3, items.size());
		assertEquals(4000, items.get(0).msg.length());
		assertEquals(1000, items.get(2).msg.length());
		assertEquals(text.toString(), items.get(0).msg + items.get(1).msg + items.get(2).msg);

		ShadowLog.clear();
		// INFO is below the logged level, so only the error appears, with the exception text after
		// a newline.
		AnalyticsAgent.logMessage(Log.INFO, "tag", "dropped below warn");
		AnalyticsAgent.logError(Log.ERROR, "tag", "failed", new IllegalStateException("boom"));
		items = ShadowLog.getLogsForTag("FlurryAgent");
		assertEquals(1, items.size());
		assertTrue(items.get(0).msg.startsWith("failed\njava.lang.IllegalStateException: boom"));
	}

	public static class Model extends ViewModel
	{
	}

	@Test public void cipherEventNamesFactoryAndReports()
	{
		assertArrayEquals(new int[] { 1, 2, 3 }, Helpers.getModes());
		assertEquals("", Helpers.getCipherTransformation(1));
		assertEquals("AES/CBC/PKCS5Padding", Helpers.getCipherTransformation(3));
		assertEquals("Session Finalized", Helpers.getEventMessage(4));
		assertEquals("Delete Data", Helpers.getEventMessage(9));
		// Codes outside the known tables end in a NullPointerException.
		for (Runnable unknown : new Runnable[] { () -> Helpers.getCipherTransformation(4), () -> Helpers.getEventMessage(0) })
		{
			try
			{
				unknown.run();
				fail();
			}
			catch (NullPointerException expected)
			{
			}
		}
		// 2 * 3 + 1 = 7: the third component is scaled by 3 and then offset by 1.
		assertEquals(7f, Helpers.scaleAndOffset(new com.google.android.filament.utils.Float4(9, 9, 2, 9), 3, 1), 0f);

		// Model is public and static with a no-argument constructor, so the factory can build it;
		// the abstract ViewModel cannot be built.
		assertTrue(AnalyticsAgent.instance.create(Model.class) instanceof Model);
		try
		{
			AnalyticsAgent.instance.create(ViewModel.class);
			fail();
		}
		catch (RuntimeException expected)
		{
			assertEquals("Cannot create an instance of " + ViewModel.class, expected.getMessage());
		}

		Report report = new Report();
		report.values.put("event", "App Started");
		report.values.put("count", 2);
		// The report's values come out as a JSON object in insertion order.
		assertEquals("{\"event\":\"App Started\",\"count\":2}", new String((byte[]) AnalyticsAgent.instance.apply(report), StandardCharsets.UTF_8));
	}
}
