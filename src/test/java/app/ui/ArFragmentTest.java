/*
 * Opens the AR screen of the main activity and checks the product text and more-info link it loads
 * from StubBackend. It also checks what the camera button does with and without the camera
 * permission. With the permission it hides the AR info panel and shows a web view that loads the
 * web AR page, with JavaScript and ArWebChromeClient enabled. Without it, the button asks, and the
 * permission result leads either to a toast or to the web view.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.talrinia.uncoverhouston.MainActivity;
import com.talrinia.uncoverhouston.MainActivityTest;
import com.talrinia.uncoverhouston.R;
import com.talrinia.uncoverhouston.StubBackend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArFragmentTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity activity;
	private ArFragment ar;
	private View view;

	@Before public void open() throws Exception
	{
		// Each test gets a new activity and fragment, so permissions and visibility do not carry
		// over between tests.
		activity = MainActivityTest.open(R.id.menu_ar);
		ar = (ArFragment) MainActivityTest.screen(activity);
		view = ar.requireView();
	}

	@Test public void productInfoFillsTheScreen() throws Exception
	{
		// The description is filled asynchronously from the backend, so the test waits until it
		// has text.
		StubBackend.idleUntil(() -> ((TextView) view.findViewById(R.id.description)).getText().length() > 0);
		assertEquals("Point the camera at the city's landmarks to uncover their stories.", ((TextView) view.findViewById(R.id.description)).getText().toString());
		View more = view.findViewById(R.id.more_info);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// start() returns the backend's base address, and the more-info link opens a page under
		// it.
		assertEquals(StubBackend.start() + "/pages/ar-info", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test public void withTheCameraTheArPageOpens()
	{
		// Granted before the click, so the fragment opens the web view at once without asking.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		view.findViewById(R.id.camera).performClick();
		assertEquals(View.GONE, view.findViewById(R.id.ar_screen).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.webview_layout).getVisibility());
		WebView web = view.findViewById(R.id.webar_webview);
		assertEquals("https://webar.example/demo.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertTrue(shadowOf(web).getWebChromeClient() instanceof ArWebChromeClient);
	}

	@Test public void withoutTheCameraItAsksAndADenialShowsTheToast()
	{
		// Without the permission, the click leaves the info panel shown while the request is
		// pending.
		view.findViewById(R.id.camera).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.ar_screen).getVisibility());
		// The result is handed to the fragment directly with its request code; a denial keeps the
		// web view hidden and shows the toast.
		ar.onRequestPermissionsResult(412, ArFragment.cameraPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals(app.getString(R.string.ar_permissions_required), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view.findViewById(R.id.webview_layout).getVisibility());
		// A later grant for the same request opens the web view.
		ar.onRequestPermissionsResult(412, ArFragment.cameraPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(View.VISIBLE, view.findViewById(R.id.webview_layout).getVisibility());
	}
}
