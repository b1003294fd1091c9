/*
 * The main screen, with a navigation drawer and a content area that starts on HomeFragment.
 * onCreate sets up a toolbar with a custom title view, fills in the drawer menu from stored
 * preferences, and opens a menu entry named by the launching intent's "screen" extra. While the
 * activity is started, a local broadcast receiver opens drawer entries on request or for a
 * notification. Navigation in code performs menu item actions on the drawer's menu rather than
 * changing fragments directly. Back presses close the drawer first, then pop a child fragment's
 * stack, then the activity's own stack, and only after that fall back to default handling.
 */
package com.talrinia.uncoverhouston;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import launcher.ArLauncherFragment;

import base.BaseActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import drawer.DrawerItemListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.HomeFragment;
import app.ui.LoginFragment;

import util.AppHelpers;

public final class MainActivity extends BaseActivity implements LoginFragment.OnUserLoggedListener {
	/**
	 * Evaluates to the class's full name followed by ".ACTION_CHANGE_CONTENT".
	 */
	public static final String ACTION_CHANGE_CONTENT = Intrinsics.stringPlus(MainActivity.class.getName(), ".ACTION_CHANGE_CONTENT");
	public DrawerLayout drawerLayout;
	public NavigationView navView;
	/**
	 * Registered in onStart and unregistered in onStop, so broadcasts arriving while the activity
	 * is stopped are not handled.
	 */
	public final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intrinsics.checkNotNullParameter(context, "context");
			Intrinsics.checkNotNullParameter(intent, "intent");
			String action = intent.getAction();
			if (Intrinsics.areEqual(action, MainActivity.ACTION_CHANGE_CONTENT)) {
				// 0 stands for a missing extra and is ignored.
				int menuId = intent.getIntExtra("menuId", 0);
				if (menuId != 0) {
					NavigationView nav = navView;
					if (nav == null) {
						// throwUninitializedPropertyAccessException always throws, so the null
						// assignment after it is never reached; the same pattern guards each use
						// of navView, drawerLayout and mPrefs below.
						Intrinsics.throwUninitializedPropertyAccessException("mNavView");
						nav = null;
					}
					nav.getMenu().performIdentifierAction(menuId, 0);
				}
			}

			if (Intrinsics.areEqual(intent.getAction(), "com.talrinia.uncoverhouston.NOTIFICATION")) {
				String notificationAction = intent.getStringExtra("action");
				// Only the "products" and "announcements" values of the notification's action
				// extra navigate; any other value is ignored.
				if (Intrinsics.areEqual(notificationAction, "products")) {
					NavigationView nav = navView;
					if (nav == null) {
						Intrinsics.throwUninitializedPropertyAccessException("mNavView");
						nav = null;
					}

					nav.getMenu().performIdentifierAction(R.id.menu_promotions, 0);
				}

				if (Intrinsics.areEqual(notificationAction, "announcements")) {
					NavigationView nav = navView;
					if (nav == null) {
						Intrinsics.throwUninitializedPropertyAccessException("mNavView");
						nav = null;
					}

					nav.getMenu().performIdentifierAction(R.id.menu_announcements, 0);
				}
			}

		}
	};
	/**
	 * Only views that are found are stored, so an id with no view is looked up again on each call.
	 */
	public Map<Integer, View> findViewCache = new LinkedHashMap<>();

	@Override
	public void onUserLogged() {
		// After a login, the menu is shown in its logged-in form with the stored member flag, and
		// one screen is popped so the user returns from the login screen if it was on the back
		// stack.
		SharedPreferences preferences = AppHelpers.mPrefs;
		if (preferences == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mPrefs");
			preferences = null;
		}
		updateMenu(true,
				preferences.getBoolean("member", false));
		resetHomeIfStackEmpty();
	}

	/**
	 * Register shows only when logged out and logout only when logged in; the member group needs
	 * both a login and the member flag, while the private group needs only a login.
	 */
	public final void updateMenu(boolean isLogged, boolean isMember) {
		NavigationView nav = navView;
		if (navView == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mNavView");
			nav = null;
		}

		Menu menu = nav.getMenu();
		menu.findItem(R.id.menu_register).setVisible(!isLogged);
		menu.findItem(R.id.menu_logout).setVisible(isLogged);
		menu.setGroupVisible(R.id.menu_member_private, isLogged && isMember);
		menu.setGroupVisible(R.id.menu_private, isLogged);
		TextView emailView = nav.getHeaderView(0).findViewById(R.id.user_email);

		SharedPreferences preferences = AppHelpers.mPrefs;
		if (preferences == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mPrefs");
			preferences = null;
		}
		String storedEmail = preferences.getString("email", "");
		String email;
		// Turns a null stored value into "", so the blank check below never sees null.
		if (storedEmail == null) {
			email = "";
		} else {
			email = storedEmail;
		}

		// The header shows the email only when the user is logged in and the stored email is not
		// blank.
		if (isLogged && !StringsKt.isBlank(email)) {
			emailView.setVisibility(View.VISIBLE);
			emailView.setText(email);
		} else {
			emailView.setVisibility(View.GONE);
		}

		// Members follow the announcements topic, logged out users leave it
		if (isLogged && isMember) {
			// For a logged-in non-member neither branch runs, so any earlier subscription is left
			// unchanged.
			FirebaseMessaging.getInstance().subscribeToTopic("announcements");
		}

		if (!isLogged) {
			FirebaseMessaging.getInstance().unsubscribeFromTopic("announcements");
		}

	}

	/**
	 * When a screen was popped, the title is cleared, the logo shown and Home checked. The result
	 * tells onBackPressed whether back was consumed.
	 */
	public final boolean resetHomeIfStackEmpty() {
		// popBackStackImmediate pops one entry synchronously and returns false when the stack is
		// empty, in which case the toolbar and drawer are left as they are.
		boolean popped = this.getSupportFragmentManager().popBackStackImmediate();
		if (popped) {
			// titleView is set in onCreate only when an action bar exists, hence the null check.
			TextView title = this.titleView;
			if (title != null) {
				title.setText(R.string.empty);
			}

			this.findCachedViewById(R.id.toolbar_logo).setVisibility(View.VISIBLE);
			NavigationView nav = navView;
			if (navView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mNavView");
				nav = null;
			}

			nav.setCheckedItem(R.id.menu_home);
		}

		return popped;
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = drawerLayout;
		if (drawerLayout == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mDrawer");
			drawer = null;
		}

		// Back handling order: an open drawer is closed and nothing else happens.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer = drawerLayout;
			if (drawerLayout == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mDrawer");
				drawer = null;
			}

			drawer.closeDrawer(GravityCompat.START, true);
		} else {
			// A fragment that pops its own child screen stops back handling here.
			for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
				if (fragment.getChildFragmentManager().popBackStackImmediate()) {
					return;
				}
			}
			// false means the activity's back stack is empty, since HomeFragment is never added to
			// it, so the default handling runs.
			boolean reset = resetHomeIfStackEmpty();
			if (!reset) {
				super.onBackPressed();
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		View view = this.findViewById(R.id.toolbar);
		// Throws at once if the layout has no toolbar, rather than failing later on the cast.
		Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.toolbar)");
		Toolbar toolbar = (Toolbar)view;
		this.setSupportActionBar(toolbar);
		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			View barView = View.inflate(this, R.layout.action_bar, null);
			// The custom bar view supplies the title that resetHomeIfStackEmpty clears.
			this.titleView = barView.findViewById(R.id.bar_title);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setHomeAsUpIndicator(2131165330);
			actionBar.setCustomView(barView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		ArLauncherFragment.Companion.init(this);
		// HomeFragment replaces the content without a back stack entry, so it stays at the bottom
		// when other screens are popped.
		this.getSupportFragmentManager().beginTransaction().replace(R.id.content, new HomeFragment()).commit();
		view = this.findViewById(R.id.drawer_layout);
		Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.drawer_layout)");
		this.drawerLayout = (DrawerLayout)view;
		view = this.findViewById(R.id.nav_view);
		Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.nav_view)");
		this.navView = (NavigationView)view;
		this.navView.setNavigationItemSelectedListener(new DrawerItemListener(this, 0));
		SharedPreferences preferences = AppHelpers.mPrefs;
		if (preferences == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mPrefs");
			preferences = null;
		}

		// A user counts as logged in whenever a non-empty email is stored, whereas updateMenu
		// hides an email that is only whitespace.
		boolean isLogged = !Intrinsics.areEqual(preferences.getString("email", ""), "");
		SharedPreferences memberPreferences = AppHelpers.mPrefs;
		if (memberPreferences == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mPrefs");
			memberPreferences = null;
		}

		// This must follow the navView assignment, because updateMenu reads navView.
		this.updateMenu(isLogged, memberPreferences.getBoolean("member", false));
		Bundle extras = this.getIntent().getExtras();
		String screen;
		if (extras == null) {
			screen = null;
		} else {
			screen = extras.getString("screen");
		}

		// Open the menu entry requested by the launching intent
		if (screen != null && !StringsKt.isBlank(screen)) {
			Integer menuId;
			switch (screen) {
				case "products":
					menuId = R.id.menu_promotions;
					break;
				case "ar":
					menuId = R.id.menu_ar;
					break;
				case "announcements":
					menuId = R.id.menu_announcements;
					break;
				default:
					menuId = null;
					break;
			}

			if (menuId != null) {
				int itemId = menuId.intValue();
				NavigationView nav = navView;
				if (navView == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mNavView");
					nav = null;
				}

				nav.getMenu().performIdentifierAction(itemId, 0);
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intrinsics.checkNotNullParameter(item, "item");
		// The home-as-up button set up in onCreate opens the drawer instead of navigating up.
		if (item.getItemId() == android.R.id.home) {
			DrawerLayout drawer = drawerLayout;
			if (drawerLayout == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mDrawer");
				drawer = null;
			}

			drawer.openDrawer(GravityCompat.START, true);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ArLauncherFragment.Companion.init(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// A single receiver handles both the content-change action and the notification action.
		IntentFilter filter = new IntentFilter(ACTION_CHANGE_CONTENT);
		filter.addAction("com.talrinia.uncoverhouston.NOTIFICATION");
		LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
	}

	/**
	 * Returns the view with the given id, using findViewCache so each found view is looked up only
	 * once.
	 */
	public View findCachedViewById(int id) {
		Map<Integer, View> cache = this.findViewCache;
		View view = cache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			if (view != null) {
				cache.put(id, view);
			}
		}

		return view;
	}
}
