/*
 * Checks the history screen for logged-in users; StubBackend returns a different history for each
 * stored email. Each call to history logs a user in through a fresh preferences file, launches the
 * activity, opens the history list and returns the screen's view. The test then checks the row
 * titles and download buttons, and checks that a recycled row drops its click listener.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.talrinia.uncoverhouston.MainActivity;
import com.talrinia.uncoverhouston.MainActivityTest;
import com.talrinia.uncoverhouston.R;
import com.talrinia.uncoverhouston.StubBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.AppHelpers;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest
{
	private MainActivity activity;

	/** The history screen of a logged-in user. */
	private View history(String email) throws Exception
	{
		StubBackend.start();
		Application app = RuntimeEnvironment.getApplication();
		// Each email gets its own preferences file, so nothing stored for one user carries into
		// the next call.
		AppHelpers.mPrefs = app.getSharedPreferences("history-" + email, Context.MODE_PRIVATE);
		// commit writes synchronously, so the activity launched next already sees the login.
		AppHelpers.mPrefs.edit().putString("authorization", "t").putString("email", email).commit();
		activity = MainActivityTest.launch(MainActivityTest.launcher());
		RecyclerView list = NewsAndProductsTest.openList(activity, R.id.menu_history);
		// Cleared once the list has loaded, so the checks below run with no stored login.
		AppHelpers.mPrefs = null;
		return MainActivityTest.screen(activity).requireView();
	}

	private static String title(RecyclerView list, int row)
	{
		return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
	}

	@Test public void eachUserGetsTheirOwnHistory() throws Exception
	{
		RecyclerView ana = history("ana@uncover.example").findViewById(R.id.list);
		assertEquals(2, ana.getChildCount());
		assertEquals("Skyline photo", title(ana, 0));
		// The second row's ripple gets no click listener.
		assertFalse(NewsAndProductsTest.clickTarget(ana.getChildAt(1).findViewById(R.id.ripple)).hasOnClickListeners());
		ana.getChildAt(0).findViewById(R.id.download_btn).performClick();
		// The first row's download button opens the file under the backend's base address.
		assertEquals(StubBackend.start() + "/files/skyline.jpg", shadowOf(activity).getNextStartedActivity().getDataString());
		// Rebinding the first row's view to position 1 must remove its download listener, so a
		// recycled view cannot open the earlier row's file.
		NewsAndProductsTest.reuse(ana, ana.getChildAt(0), 1);
		assertFalse(ana.getChildAt(0).findViewById(R.id.download_btn).hasOnClickListeners());

		RecyclerView ben = history("ben@uncover.example").findViewById(R.id.list);
		assertEquals(1, ben.getChildCount());
		assertEquals("Rodeo badge", title(ben, 0));
	}

	@Test public void anUnknownUserSeesTheEmptyView() throws Exception
	{
		View view = history("nobody@uncover.example");
		// A user with no history on the backend sees the empty view in place of the list.
		assertEquals(View.VISIBLE, view.findViewById(R.id.no_posts).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.list).getVisibility());
	}
}
