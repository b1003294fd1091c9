/*
 * Tests the main activity's screens, its drawer menu and its login-dependent items, and supplies
 * the helpers other tests build on. launch builds and resumes the activity from the launcher
 * intent, then drains the main looper. choose fires a drawer item by id and drains again, and
 * screen returns the fragment now in the content container. Screen switches only take effect once
 * the looper runs, so every step that switches screens is followed by idle before screen is read.
 * open chains these steps for tests that need a fresh app on a given entry.
 */
package com.talrinia.uncoverhouston;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.HomeFragment;
import app.ui.LoginFragment;
import app.ui.NewsFragment;
import app.ui.ProductsFragment;
import announcements.AnnouncementFragment;
import app.ui.ArFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import util.AppHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs both before and after each test. It clears the static preferences field and the
	 * subscribed topics so no test sees another's login state, and it makes sure the stub server's
	 * URL properties are set.
	 */
	@Before @After public void forgetPreferences() throws Exception
	{
		AppHelpers.mPrefs = null;
		FirebaseMessaging.getInstance().topics.clear();
		StubBackend.start();
	}

	/** The app as the launcher starts it, with the given extras. */
	public static MainActivity launch(Intent launcher)
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// Startup may post work to the main looper. Draining it here means callers see the
		// finished first screen.
		idle();
		return activity;
	}

	/** The app's launcher intent. */
	public static Intent launcher()
	{
		Application app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	private MainActivity launch()
	{
		return launch(launcher());
	}

	public static void idle()
	{
		// Robolectric's main looper runs posted tasks only when told to. idle runs every task due
		// at the current clock time without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Fragment screen(MainActivity activity)
	{
		return activity.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	/** The app against the stand-in server, with fresh preferences, on the given drawer entry. */
	public static MainActivity open(int menuId) throws java.io.IOException
	{
		// Clearing the preferences before launch gives a logged-out start even for callers outside
		// this class's own reset.
		AppHelpers.mPrefs = null;
		StubBackend.start();
		MainActivity activity = launch(launcher());
		choose(activity, menuId);
		return activity;
	}

	public static void choose(MainActivity activity, int menuId)
	{
		((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(menuId, 0);
		idle();
	}

	@Test public void homeTilesOpenTheirScreens()
	{
		MainActivity activity = launch();
		RecyclerView home = (RecyclerView) screen(activity).requireView();
		// An exact measure and layout make all five home tiles exist as children. Tile 3 is news,
		// and tile 1 opens promotions.
		home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		home.layout(0, 0, 1080, 20000);
		assertEquals(5, home.getChildCount());
		assertEquals(activity.getString(R.string.news), ((TextView) home.getChildAt(3).findViewById(R.id.title)).getText().toString());

		home.getChildAt(1).findViewById(R.id.image).performClick();
		idle();
		assertTrue(screen(activity) instanceof ProductsFragment);
		assertEquals(activity.getString(R.string.promotions), activity.titleView.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.toolbar_logo).getVisibility());
	}

	@Test public void drawerChoiceShowsItsTitleAndBackReturnsHome()
	{
		MainActivity activity = launch();
		choose(activity, R.id.menu_news);
		assertTrue(screen(activity) instanceof NewsFragment);
		assertEquals(activity.getString(R.string.news), activity.titleView.getText().toString());
		assertFalse(((androidx.drawerlayout.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

		// Back from a drawer screen returns home, where the title is empty and the logo shows
		// instead.
		activity.onBackPressed();
		idle();
		assertTrue(screen(activity) instanceof HomeFragment);
		assertEquals("", activity.titleView.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_logo).getVisibility());

		choose(activity, R.id.menu_register);
		assertTrue(screen(activity) instanceof LoginFragment);
		choose(activity, R.id.menu_home);
		assertTrue(screen(activity) instanceof HomeFragment);
	}

	@Test public void menuFollowsLoginAndMembership()
	{
		MainActivity activity = launch();
		Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
		TextView email = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.user_email);
		assertTrue(menu.findItem(R.id.menu_register).isVisible());
		assertFalse(menu.findItem(R.id.menu_logout).isVisible());
		assertFalse(menu.findItem(R.id.menu_history).isVisible());
		assertFalse(menu.findItem(R.id.menu_announcements).isVisible());
		assertEquals(View.GONE, email.getVisibility());

		// Setting authorization, email and member, then calling onUserLogged, switches the menu to
		// its logged-in set and subscribes to the announcements topic. Logging out must remove
		// both keys and undo both changes.
		AppHelpers.mPrefs.edit().putString("authorization", "t").putString("email", "ana@uncover.example").putBoolean("member", true).apply();
		activity.onUserLogged();
		assertFalse(menu.findItem(R.id.menu_register).isVisible());
		assertTrue(menu.findItem(R.id.menu_logout).isVisible());
		assertTrue(menu.findItem(R.id.menu_history).isVisible());
		assertTrue(menu.findItem(R.id.menu_announcements).isVisible());
		assertEquals("ana@uncover.example", email.getText().toString());
		assertTrue(FirebaseMessaging.getInstance().topics.contains("announcements"));

		choose(activity, R.id.menu_logout);
		assertFalse(AppHelpers.mPrefs.contains("authorization"));
		assertFalse(AppHelpers.mPrefs.contains("email"));
		assertTrue(menu.findItem(R.id.menu_register).isVisible());
		assertFalse(menu.findItem(R.id.menu_announcements).isVisible());
		assertFalse(FirebaseMessaging.getInstance().topics.contains("announcements"));
	}

	@Test public void launchExtrasAndMessagesOpenTheirScreens()
	{
		// A screen extra of ar opens the AR screen at launch. The two local broadcasts then switch
		// screens, one by action name and one by menu id.
		MainActivity activity = launch(launcher().putExtra("screen", "ar"));
		assertTrue(screen(activity) instanceof ArFragment);

		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(
				new Intent("com.talrinia.uncoverhouston.NOTIFICATION").putExtra("action", "announcements"));
		idle();
		assertTrue(screen(activity) instanceof AnnouncementFragment);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(
				new Intent(MainActivity.ACTION_CHANGE_CONTENT).putExtra("menuId", R.id.menu_news));
		idle();
		assertTrue(screen(activity) instanceof NewsFragment);
	}

	/** Runs the drawer's slide: Robolectric draws no frames that would move it. */
	private static void slide(androidx.drawerlayout.widget.DrawerLayout drawer)
	{
		// Fifty steps of 20 ms move the looper clock one second, and computeScroll advances the
		// drawer's scroll after each step.
		for (int i = 0; i < 50; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			drawer.computeScroll();
		}
	}

	@Test public void upOpensTheDrawerAndBackClosesIt()
	{
		MainActivity activity = launch();
		androidx.drawerlayout.widget.DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		// The home item is what the toolbar's up button sends, and it opens the drawer. Back then
		// closes the drawer instead of leaving the home screen.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		slide(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		activity.onBackPressed();
		slide(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertTrue(screen(activity) instanceof HomeFragment);
	}
}
