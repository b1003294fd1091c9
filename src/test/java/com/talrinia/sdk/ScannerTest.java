/*
 * Runs the AR camera activity with no real camera, against the stub recognition and tracking
 * endpoints. A RecordingCamera captures search failures. camera() builds one with the required
 * extras, hands it to the launcher, and records into dispatched every action broadcast on the
 * app's notification intent. content() builds content JSON, find() and copyOf() locate contents by
 * id, and tracked() reads back the interactions the stub server has recorded. Together they let
 * the banner test follow each click through to its broadcast and its tracking call.
 */
package com.talrinia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.daltenix.CraftARSDK;
import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixContentBase;
import com.daltenix.DalteNixError;
import com.daltenix.DalteNixItemAR;
import com.daltenix.DalteNixResult;
import com.daltenix.DalteNixTracking;
import com.talrinia.uncoverhouston.MainActivity;
import com.talrinia.uncoverhouston.MainActivityTest;
import com.talrinia.uncoverhouston.R;
import com.talrinia.uncoverhouston.StubBackend;
import app.ui.ProductsFragment;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import launcher.ArLauncherFragment;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.AppHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> dispatched = new ArrayList<>();

	/** The camera as the launcher starts it, recording what the recognition answers. */
	public static class RecordingCamera extends EmotionsARCamera
	{
		/**
		 * Set by searchFailed when recognition fails. It stays null until then, and the timeout
		 * test polls for it.
		 */
		DalteNixError failure;
		int failureCode;

		@Override public void searchFailed(DalteNixError error, int resultCode)
		{
			failure = error;
			failureCode = resultCode;
		}
	}

	@Before public void backend() throws Exception
	{
		// Starting the backend before each test sets the recognition and tracking URL properties
		// before any camera is built.
		StubBackend.start();
	}

	private RecordingCamera camera()
	{
		// Both the photo collection and the user identifier extras are given. The first test shows
		// that a camera built without them throws IllegalArgumentException on create.
		Intent start = new Intent().putExtra(EmotionsARCamera.EXTRA_PHOTO_COLLECTION, "uncover_houston").putExtra(EmotionsARCamera.EXTRA_USER_IDENTIFIER, "ana@uncover.example");
		RecordingCamera camera = Robolectric.buildActivity(RecordingCamera.class, start).setup().get();
		ArLauncherFragment.Companion.init(camera);
		// Actions sent by the launcher or by banners are collected here in arrival order. JUnit
		// makes a new test instance for each test, so dispatched starts empty every time.
		LocalBroadcastManager.getInstance(camera).registerReceiver(new BroadcastReceiver()
		{
			@Override public void onReceive(Context context, Intent intent)
			{
				dispatched.add(intent.getStringExtra("action"));
			}
		}, new IntentFilter("com.talrinia.uncoverhouston.NOTIFICATION"));
		return camera;
	}

	@Test public void theLauncherStartsTheCameraAndDispatchesOpenScreens()
	{
		MainActivity activity = MainActivityTest.launch(MainActivityTest.launcher());
		AppHelpers.mPrefs.edit().putString("email", "ana@uncover.example").apply();
		MainActivityTest.choose(activity, R.id.menu_ar_scanner);
		MainActivityTest.screen(activity).requireView().findViewById(R.id.start_scanner).performClick();
		Intent start = shadowOf(activity).getNextStartedActivity();
		assertEquals(EmotionsARCamera.class.getName(), start.getComponent().getClassName());
		assertEquals("uncover_houston", start.getStringExtra(EmotionsARCamera.EXTRA_PHOTO_COLLECTION));
		assertEquals("ana@uncover.example", start.getStringExtra(EmotionsARCamera.EXTRA_USER_IDENTIFIER));
		assertNotNull(start.getStringExtra(EmotionsARCamera.EXTRA_LOCALE_LANGUAGE));

		// Dispatching an action name through the launcher switches the main activity's screen once
		// the looper runs. This name leads to the products screen.
		ArLauncherFragment.dispatch("products");
		MainActivityTest.idle();
		assertTrue(MainActivityTest.screen(activity) instanceof ProductsFragment);

		try
		{
			// An intent with no extras must make create throw. fail() runs only if it does not.
			Robolectric.buildActivity(EmotionsARCamera.class, new Intent()).create();
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test public void theRecognitionServiceRefusesAndTheTimeoutStopsTheScan() throws Exception
	{
		RecordingCamera camera = camera();
		// The stub server refuses the recognition request, and polling waits for that failure to
		// reach searchFailed.
		StubBackend.idleUntil(() -> camera.failure != null);
		// HttpURLConnection reports the 403 as an IOException, which the SDK hands on as a failure
		assertTrue(camera.failure.getErrorMessage(), camera.failure.getErrorMessage().contains("403"));

		// Moving the main looper clock forward 11 seconds lets the scan timeout task run. That
		// task stops finding, shows the restart button and tints the camera frame, and the restart
		// click must undo all of it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertTrue(camera.scanTimeout.task.expired);
		assertFalse(CraftARSDK.Instance().finding);
		assertEquals(View.VISIBLE, camera.findViewById(R.id.emotionsar_restart_finder).getVisibility());
		assertNotNull(camera.cameraFrame.getColorFilter());
		camera.findViewById(R.id.emotionsar_restart_finder).performClick();
		assertEquals(View.GONE, camera.findViewById(R.id.emotionsar_restart_finder).getVisibility());
		assertTrue(CraftARSDK.Instance().finding);
		assertFalse(camera.scanTimeout.task.expired);
		camera.finish();
	}

	@Test public void fullScreenVideoPlaysFromTheResumeTimeAndReturns()
	{
		Intent play = new Intent().putExtra("EXTRA_VIDEO_PATH", "file:///sdcard/clip.mp4").putExtra("EXTRA_RESUME_TIME", 1500);
		FullScreenVideoActivity video = Robolectric.buildActivity(FullScreenVideoActivity.class, play).setup().get();
		org.robolectric.shadows.ShadowVideoView shadow = shadowOf((android.widget.VideoView) video.video);
		assertEquals("file:///sdcard/clip.mp4", shadow.getVideoURIString());
		assertEquals(1500, video.video.getCurrentPosition());
		shadow.getOnCompletionListener().onCompletion(null);
		assertTrue(video.isFinishing());
	}

	private static JSONObject content(int type, String id, String link) throws Exception
	{
		// Every content starts invisible, with alpha 0, scale 0.001 and z at 5. Later checks can
		// then see a button revealed at alpha 1, a quiz grown to scale 1, or a sorter copy moved
		// to z 6.
		return new JSONObject().put("type", type).put("id", id).put("hyperlink_url", link).put("translation", new JSONArray("[0,0,5]")).put("alpha", 0).put("scale", new JSONArray("[0.001,0.001,0.001]"));
	}

	private static DalteNixContent find(DalteNixItemAR item, String id)
	{
		// Returns the first content with the id, or fails the test naming that id.
		for (DalteNixContentBase c : item.getContents())
			if (id.equals(((DalteNixContent) c).mId))
				return (DalteNixContent) c;
		throw new AssertionError(id);
	}

	/** The pressed-image copy a sorter button makes of itself. */
	private static DalteNixContent copyOf(DalteNixItemAR item, String id)
	{
		DalteNixContent copy = null;
		// Keeps the last match, so once a sorter has added its copy this returns the copy. With no
		// copy it returns the original, and it returns null only if the id is absent.
		for (DalteNixContentBase c : item.getContents())
			if (id.equals(((DalteNixContent) c).mId))
				copy = (DalteNixContent) c;
		return copy;
	}

	private static List<String> tracked() throws Exception
	{
		// The stub server lists the tracking calls it has received. Each one is reduced to
		// interaction@resource so the test can compare names.
		try (InputStream in = new URL(StubBackend.start() + "/recognition/interactions").openStream())
		{
			JSONArray all = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("interactions");
			List<String> names = new ArrayList<>();
			for (int i = 0; i < all.length(); i++)
				names.add(all.getJSONObject(i).getString("interaction") + "@" + all.getJSONObject(i).getString("resource"));
			return names;
		}
	}

	@Test public void bannersActAndAreTracked() throws Exception
	{
		RecordingCamera camera = camera();
		JSONArray contents = new JSONArray()
				.put(content(1, "clip", "https://uncover.example/clip-info").put("video_url", "https://videos.example/clip.mp4"))
				.put(content(3, "call", "BANNER_CALL=+13125550100"))
				.put(content(3, "web", "BANNER_WEBINFO=https://uncover.example/info"))
				.put(content(3, "mail", "BANNER_EMAIL=info@uncover.example"))
				.put(content(3, "video", "BANNER_VIDEO="))
				.put(content(3, "post", "BANNER_POST=products"))
				.put(content(3, "quiz", "BANNER_QUIZ=announcements"))
				.put(content(3, "sorter_1", "BANNER_SORTER=").put("pressed_image_url", "pressed.png"))
				.put(content(3, "sorter_2", "BANNER_FINALSORTER=products").put("pressed_image_url", "pressed.png"))
				.put(content(3, "sorter_3", "BANNER_SORTER=").put("pressed_image_url", "pressed.png"))
				.put(content(3, "show", "BANNER_SHOWHIDDENBUTTONS=web,mail"))
				.put(content(3, "scratch", "BANNER_SCRATCH=announcements"))
				.put(content(3, "refresh", "BANNER_REFRESH=announcements"))
				.put(content(3, "other", "SOMETHING=else"));
		// The item's custom JSON supplies the resource id that tracking reports as res-7, and the
		// wrap mode that the clip content turns into 3.
		String custom = new JSONObject().put("eMotionId", "res-7").put("video_wrap_mode", "aspect_fill").toString();
		DalteNixItemAR item = new DalteNixItemAR(new JSONObject().put("uuid", "item-1").put("ar", true).put("custom", custom).put("contents", contents));
		ArrayList<DalteNixResult> results = new ArrayList<>();
		results.add(new DalteNixResult(item));
		// Delivering one result makes this item the tracked one, and the clicks below act on it.
		camera.searchResults(results, 200, 0);
		assertEquals(item, DalteNixTracking.Instance().items.get(0));
		assertEquals(3, find(item, "clip").getWrapMode());

		find(item, "call").click();
		assertEquals("+13125550100", shadowOf(camera).getNextStartedActivity().getData().getSchemeSpecificPart());
		find(item, "web").click();
		assertEquals("https://uncover.example/info", shadowOf(camera).getNextStartedActivity().getDataString());
		find(item, "mail").click();
		assertEquals(Intent.ACTION_SENDTO, shadowOf(camera).getNextStartedActivity().getAction());
		// The video banner has an empty value. It plays the item's video content full screen, from
		// the clip's own URL.
		find(item, "video").click();
		Intent video = shadowOf(camera).getNextStartedActivity();
		assertEquals(FullScreenVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("https://videos.example/clip.mp4", video.getStringExtra("EXTRA_VIDEO_PATH"));
		find(item, "clip").click();
		assertEquals(0, shadowOf(camera).getNextStartedActivity().getIntExtra("EXTRA_RESUME_TIME", -1));

		// The show banner names web and mail, so web becomes fully visible while call, which is
		// not named, stays at alpha 0.
		find(item, "show").click();
		assertEquals(1f, find(item, "web").getAlpha(), 0f);
		assertEquals(0f, find(item, "call").getAlpha(), 0f);

		// The final sorter is pressed first, out of turn. sorter_1 then shows its copy one unit
		// forward, at z 6. sorter_3, pressed out of turn, hides the copies already shown. sorter_1
		// followed by sorter_2 then runs the sequence again. Only one products broadcast comes
		// before the scratch broadcast, so just one of the two final-sorter presses dispatches.
		find(item, "sorter_2").click();
		find(item, "sorter_1").click();
		DalteNixContent firstCopy = copyOf(item, "sorter_1");
		assertEquals(1f, firstCopy.getAlpha(), 0f);
		assertEquals(6f, firstCopy.getTranslation()[2], 0f);
		find(item, "sorter_3").click();
		assertEquals("a wrong press hides the shown copies", 0f, firstCopy.getAlpha(), 0f);
		find(item, "sorter_1").click();
		find(item, "sorter_2").click();
		find(item, "scratch").mTouchListener.onTouchDown(find(item, "scratch"));
		find(item, "post").click();
		find(item, "quiz").click();
		find(item, "refresh").click();
		// Expected broadcasts, in order: one from the final sorter, then the scratch, post, quiz
		// and refresh values. The SOMETHING prefix sends nothing.
		find(item, "other").click();
		MainActivityTest.idle();
		assertEquals(List.of("products", "announcements", "products", "announcements", "announcements"), dispatched);
		assertEquals(1f, find(item, "quiz").getAlpha(), 0f);
		assertEquals(1f, find(item, "quiz").getScale()[0], 1e-6f);
		assertTrue("refresh restarts the scan with nothing tracked", DalteNixTracking.Instance().items.isEmpty());
		// 400 ms of real time pass before the scratched content is checked for removal.
		Thread.sleep(400);
		assertTrue("the scratched content goes", item.getContents().stream().noneMatch(c -> "scratch".equals(((DalteNixContent) c).mId)));

		// Tracking calls reach the server from background threads. A failed read counts as not
		// done yet, so polling goes on. The nine expected entries are the eight banner kinds
		// against res-7, plus the view of item-1.
		StubBackend.idleUntil(() -> {
			try
			{
				return tracked().size() >= 9;
			}
			catch (Exception e)
			{
				return false;
			}
		});
		assertTrue(tracked().toString(), tracked().containsAll(List.of("banner_call@res-7", "banner_webinfo@res-7", "banner_email@res-7", "banner_video@res-7",
				"banner_post@res-7", "banner_quiz@res-7", "banner_sorter@res-7", "banner_scratch@res-7", "interact_view@item-1")));
		camera.finish();
	}
}
