/*
 * Exercises small SDK pieces without a camera. It covers how the content factory maps JSON types
 * and looks up its video cache, the bundle diff that yields sync actions, one-time build setup,
 * array cloning, and the launcher and detail providers. The content factory is static shared
 * state, so the setup test installs its own factory before checking that setup leaves it alone.
 */
package com.daltenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.providers.DetailProvider;
import app.providers.ArLauncherProvider;
import com.talrinia.sdk.provider.VideoCacheProvider;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import launcher.ArLauncherFragment;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest
{
	@Test public void videosPointAtTheirCachedCopy() throws Exception
	{
		// A read-only file named after the URL's last segment goes into the cache directory first,
		// so the factory can find it. The spaces around the URL must not stop the match.
		File cached = new File(VideoCacheProvider.mCacheDir, "clip.mp4");
		Files.write(cached.toPath(), new byte[] { 1, 2, 3 });
		assertTrue(cached.setReadOnly());
		JSONObject json = new JSONObject().put("type", 1).put("id", "v").put("video_url", " https://videos.example/media/clip.mp4 ");
		DalteNixContent video = new CacheContentFactory().contentFromJSONObject(json);
		assertTrue(video instanceof ContentVideo);
		assertEquals(cached.getAbsolutePath(), ((ContentVideo) video).mVideoUri);
		// The factory also writes the local path back into the JSON object it was given.
		assertEquals(cached.getAbsolutePath(), json.getString("video_url"));

		String missing = com.talrinia.uncoverhouston.StubBackend.start() + "/images/news.png";
		// A URL with no cached copy keeps the remote address and starts a background download. The
		// test polls until the cached file appears, then checks it holds 99 bytes.
		DalteNixContent remote = new CacheContentFactory().contentFromJSONObject(new JSONObject().put("type", 1).put("video_url", missing));
		assertEquals(missing, ((ContentVideo) remote).mVideoUri);
		com.talrinia.uncoverhouston.StubBackend.idleUntil(() -> download.CachedFiles.find(missing) != null);
		assertEquals(99, download.CachedFiles.find(missing).length());

		JSONObject button = new JSONObject().put("type", 3).put("id", "b").put("pressed_image_url", "p.png");
		assertTrue(new CacheContentFactory().contentFromJSONObject(button) instanceof ContentImageButton);
		assertEquals(DalteNixContent.class, new CacheContentFactory().contentFromJSONObject(new JSONObject().put("type", 2)).getClass());
	}

	@Test public void syncActionsCompareTheBundles() throws Exception
	{
		JSONObject before = new JSONObject("{\"items\":{\"a\":{\"v\":1},\"b\":{\"v\":2}}}");
		JSONObject after = new JSONObject("{\"items\":{\"b\":{\"v\":3},\"c\":{\"v\":4}}}");
		List<String> actions = new ArrayList<>();
		// Worked example: a exists only before, b changes its v from 2 to 3, and c exists only
		// after. The expected order is the update, then the addition, then the deletion.
		for (SyncAction action : BundleJSON.getSyncActions(before, after))
			actions.add(action.action + " " + action.key);
		assertEquals(List.of("UPDATE b", "ADD c", "DELETE a"), actions);
	}

	@Test public void buildSetupAndTheSmallParts()
	{
		Build.setup();
		assertEquals("ARSDK-5", Build.SDK_VERSION);
		assertTrue(DalteNixItemFactory.getFactory() instanceof DalteNixItemARFactory);
		DalteNixContentFactoryBase.setFactory(new CacheContentFactory());
		// A second setup call must leave the factory chosen just above in place.
		Build.setup();
		assertTrue("set up once", DalteNixContentFactoryBase.getFactory() instanceof CacheContentFactory);

		CSparseArray<String> array = new CSparseArray<>();
		array.put(3, "three");
		CSparseArray<String> copy = array.cloneArray();
		array.put(3, "changed");
		assertEquals("three", copy.get(3));

		ArLauncherProvider launchers = ArLauncherProvider.InstanceHolder.INSTANCE;
		assertTrue(launchers.get() instanceof ArLauncherFragment);
		assertNotSame(launchers.get(), launchers.get());
		assertSame(DetailProvider.InstanceHolder.INSTANCE, DetailProvider.InstanceHolder.INSTANCE);
	}
}
