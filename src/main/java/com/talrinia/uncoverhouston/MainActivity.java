package com.talrinia.uncoverhouston;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.media.b_2;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import ar.ArLauncherFragment;

import base.BaseActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import drawer.DrawerItemListener;

import j8.h_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import topics.AppTopics;

import app.ui.HomeFragment;
import app.ui.LoginFragment;

import util.AppHelpers;

/**
 * Main screen with the navigation drawer. The drawer menu follows the login state, and content is
 * switched by intent extras and broadcasts.
 */
public final class MainActivity extends BaseActivity implements LoginFragment.OnUserLoggedListener {
	public static final MainActivity Companion = (MainActivity) null;
	public static final String ACTION_CHANGE_CONTENT = AppHelpers.stringPlus(MainActivity.class.getName(), ".ACTION_CHANGE_CONTENT");
	public DrawerLayout drawerLayout;
	public NavigationView navView;
	public final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			AppHelpers.checkNotNullParameter(context, "context");
			AppHelpers.checkNotNullParameter(intent, "intent");
			String action = intent.getAction();
			MainActivity companion = MainActivity.Companion;
			if (AppHelpers.areEqual(action, MainActivity.ACTION_CHANGE_CONTENT)) {
				// A menuId of 0, also the value when the extra is missing, means no menu item is
				// requested.
				int menuId = intent.getIntExtra("menuId", 0);
				if (menuId != 0) {
					NavigationView nav = navView;
					if (nav == null) {
						AppHelpers.throwUninitializedPropertyAccessException("mNavView");
						nav = null;
					}
					nav.getMenu().performIdentifierAction(menuId, 0);
				}
			}

			if (AppHelpers.areEqual(intent.getAction(), "com.talrinia.uncoverhouston.NOTIFICATION")) {
				String notificationAction = intent.getStringExtra("action");
				if (AppHelpers.areEqual(notificationAction, "products")) {
					NavigationView nav = navView;
					if (nav == null) {
						AppHelpers.throwUninitializedPropertyAccessException("mNavView");
						nav = null;
					}

					nav.getMenu().performIdentifierAction(R.id.menu_promotions, 0);
				}

				if (AppHelpers.areEqual(notificationAction, "announcements")) {
					NavigationView nav = navView;
					if (nav == null) {
						AppHelpers.throwUninitializedPropertyAccessException("mNavView");
						nav = null;
					}

					nav.getMenu().performIdentifierAction(R.id.menu_announcements, 0);
				}
			}

		}
	};
	public Map<Integer, View> findViewCache = new LinkedHashMap<>();

	@Override
	public void onLoginStateChanged() {
		SharedPreferences preferences = AppHelpers.mPrefs;
		if (preferences == null) {
			AppHelpers.throwUninitializedPropertyAccessException("mPrefs");
			preferences = (SharedPreferences)null;
		}
		updateMenu(true,
				preferences.getBoolean("member", false));
		resetHomeIfStackEmpty();
	}

	/**
	 * Register shows only when logged out and logout only when logged in. The member group needs
	 * both a login and membership.
	 */
	public final void updateMenu(boolean isLogged, boolean isMember) {
		NavigationView nav = navView;
		if (navView == null) {
			AppHelpers.throwUninitializedPropertyAccessException("mNavView");
			nav = (NavigationView)null;
		}

		Menu menu = nav.getMenu();
		menu.findItem(R.id.menu_register).setVisible(!isLogged);
		menu.findItem(R.id.menu_logout).setVisible(isLogged);
		menu.setGroupVisible(R.id.menu_member_private, isLogged && isMember);
		menu.setGroupVisible(R.id.menu_private, isLogged);
		// The first child of the drawer header holds the user_email view.
		TextView emailView = nav.l.g.getChildAt(0).findViewById(R.id.user_email);
		String defaultEmail = "";

		SharedPreferences preferences = AppHelpers.mPrefs;
		if (preferences == null) {
			AppHelpers.throwUninitializedPropertyAccessException("mPrefs");
			preferences = (SharedPreferences)null;
		}
		String storedEmail = preferences.getString("email", defaultEmail);
		String email;
		// A null stored email is treated like an empty one.
		if (storedEmail == null) {
			email = "";
		} else {
			email = storedEmail;
		}

		if (isLogged && !h_2.m(email)) {
			// Visibility 0 shows the address; 8 removes it from the layout.
			emailView.setVisibility(0);
			emailView.setText(email);
		} else {
			emailView.setVisibility(8);
		}

		// Members follow the announcements topic, logged out users leave it
		if (isLogged && isMember) {
			AppTopics.Companion topics = AppTopics.Companion;
			FirebaseMessaging.c().h.m(new a7.c_2("announcements"));
		}

		if (!isLogged) {
			AppTopics.Companion topics = AppTopics.Companion;
			FirebaseMessaging.c().h.m(new t5.a_2("announcements", 1));
		}

	}

	/**
	 * When W() reports true, the title is cleared, the logo shown and Home checked. The result
	 * tells onBackPressed whether back was consumed.
	 */
	public final boolean resetHomeIfStackEmpty() {
		boolean isEmpty = this.getSupportFragmentManager().W();
		if (isEmpty) {
			TextView title = this.titleView;
			if (title != null) {
				title.setText(R.string.empty);
			}

			this.findCachedViewById(R.id.toolbar_logo).setVisibility(0);
			NavigationView nav = navView;
			if (navView == null) {
				AppHelpers.throwUninitializedPropertyAccessException("mNavView");
				nav = (NavigationView)null;
			}

			nav.setCheckedItem(R.id.menu_home);
		}

		return isEmpty;
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = drawerLayout;
		if (drawerLayout == null) {
			AppHelpers.throwUninitializedPropertyAccessException("mDrawer");
			drawer = (DrawerLayout)null;
		}

		View startDrawer = drawer.d(8388611);
		// A missing start drawer counts as closed.
		if (startDrawer != null ? drawer.l(startDrawer) : false) {
			drawer = drawerLayout;
			if (drawerLayout == null) {
				AppHelpers.throwUninitializedPropertyAccessException("mDrawer");
				drawer = (DrawerLayout)null;
			}

			int gravity = 8388611;
			View drawerView = drawer.d(gravity);
			if (drawerView == null) {
				throw new IllegalArgumentException(
						b_2.i("No drawer view found with gravity ").append(DrawerLayout.i(gravity)).toString());
			} else {
				drawer.b(drawerView, true);
			}
		} else {
			// Any fragment whose m().W() is true stops back handling here.
			for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
				if (fragment.m().W()) {
					return;
				}
			}
			boolean reset = resetHomeIfStackEmpty();
			// Default back handling runs only when home was not reset.
			if (!reset) {
				super.onBackPressed();
			}
		}

	}

	/**
	 * navView must be assigned before updateMenu and the screen-extra lookup, because both read
	 * it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		View view = this.findViewById(R.id.toolbar);
		AppHelpers.checkNotNullExpressionValue(view, "findViewById(R.id.toolbar)");
		Toolbar toolbar = (Toolbar)view;
		this.setSupportActionBar(toolbar);
		g.a_2 actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			View barView = View.inflate(this, R.layout.action_bar, null);
			this.titleView = (TextView)barView.findViewById(R.id.bar_title);
			actionBar.q(false);
			actionBar.p(false);
			actionBar.o(true);
			actionBar.n(true);
			actionBar.r(2131165330);
			actionBar.l(barView, new g.a_2.a_3(-2, -2, 17));
		}
		ArLauncherFragment.Companion.init(this);
		// HomeFragment is the first content on every create.
		this.getSupportFragmentManager().beginTransaction().g(R.id.content, new HomeFragment()).d();
		view = this.findViewById(R.id.drawer_layout);
		AppHelpers.checkNotNullExpressionValue(view, "findViewById(R.id.drawer_layout)");
		this.drawerLayout = (DrawerLayout)view;
		view = this.findViewById(R.id.nav_view);
		AppHelpers.checkNotNullExpressionValue(view, "findViewById(R.id.nav_view)");
		this.navView = (NavigationView)view;
		this.navView.setNavigationItemSelectedListener(new DrawerItemListener(this, 0));
		SharedPreferences preferences = AppHelpers.mPrefs;
		if (preferences == null) {
			AppHelpers.throwUninitializedPropertyAccessException("mPrefs");
			preferences = (SharedPreferences)null;
		}

		// A non-empty stored email means logged in.
		boolean isLogged = !AppHelpers.areEqual(preferences.getString("email", ""), "");
		SharedPreferences memberPreferences = AppHelpers.mPrefs;
		if (memberPreferences == null) {
			AppHelpers.throwUninitializedPropertyAccessException("mPrefs");
			memberPreferences = (SharedPreferences)null;
		}

		this.updateMenu(isLogged, memberPreferences.getBoolean("member", false));
		// The screen extra picks a drawer item. Values not listed are ignored.
		Bundle extras = this.getIntent().getExtras();
		String screen;
		if (extras == null) {
			screen = null;
		} else {
			screen = extras.getString("screen");
		}

		// Open the menu entry requested by the launching intent
		if (screen != null && !h_2.m(screen)) {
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
					AppHelpers.throwUninitializedPropertyAccessException("mNavView");
					nav = (NavigationView)null;
				}

				nav.getMenu().performIdentifierAction(itemId, 0);
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AppHelpers.checkNotNullParameter(item, "item");
		if (item.getItemId() == 16908332) {
			DrawerLayout drawer = drawerLayout;
			if (drawerLayout == null) {
				AppHelpers.throwUninitializedPropertyAccessException("mDrawer");
				drawer = (DrawerLayout)null;
			}

			int gravity = 8388611;
			View drawerView = drawer.d(gravity);
			// A layout without a start drawer makes this throw instead of returning.
			if (drawerView == null) {
				throw new IllegalArgumentException(
						b_2.i("No drawer view found with gravity ").append(DrawerLayout.i(gravity)).toString());
			} else {
				drawer.o(drawerView, true);
				return true;
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also called in onCreate, so it runs on every resume as well.
		ArLauncherFragment.Companion.init(this);
	}

	@Override
	public void onStart() {
		// The same record object is added to manager.b under the receiver and to manager.c under
		// each action of the filter. onStop removes both.
		super.onStart();
		x0.a_2 manager = x0.a_2.a(this);
		BroadcastReceiver receiver = this.receiver;
		IntentFilter filter = new IntentFilter(ACTION_CHANGE_CONTENT);
		// Register the receiver for each action of the filter
		synchronized (manager.b) {
			x0.a_2.c_2 r = new x0.a_2.c_2(filter, receiver);
			ArrayList<x0.a_2.c_2> receivers = manager.b.get(receiver);
			if (receivers == null) {
				receivers = new ArrayList<>(1);
				manager.b.put(receiver, receivers);
			}

			receivers.add(r);
			for (int actionIndex = 0; actionIndex < filter.countActions(); actionIndex++) {
				String action = filter.getAction(actionIndex);
				ArrayList<x0.a_2.c_2> entries = manager.c.get(action);
				if (entries == null) {
					entries = new ArrayList<>(1);
					manager.c.put(action, entries);
				}

				entries.add(r);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		x0.a_2 manager = x0.a_2.a(this);
		BroadcastReceiver receiver = this.receiver;
		// Drop the receiver and every action entry that points to it
		synchronized (manager.b) {
			ArrayList<x0.a_2.c_2> r = manager.b.remove(receiver);
			if (r != null) {
				// Walking backwards keeps remove(j) from shifting entries not yet visited.
				for (int ix = r.size() - 1; ix >= 0; ix--) {
					x0.a_2.c_2 record = r.get(ix);
					record.d = true;
					for (int actionIndex = 0; actionIndex < record.a.countActions(); actionIndex++) {
						String action = record.a.getAction(actionIndex);
						ArrayList<x0.a_2.c_2> entries = manager.c.get(action);
						if (entries != null) {
							for (int j = entries.size() - 1; j >= 0; j--) {
								x0.a_2.c_2 entry = entries.get(j);
								if (entry.b == receiver) {
									entry.d = true;
									entries.remove(j);
								}
							}

							// Action keys left without entries are removed from manager.c.
							if (entries.size() <= 0) {
								manager.c.remove(action);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Only non-null results are cached, so an id that is not found is searched again on the next
	 * call.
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
