/*
 * Drives the login and registration screen through its views, with StubBackend answering. Each
 * test starts on the registration panel. Login and registration requests go to the backend, and
 * the replies show up in dialogs, stored preferences, the drawer menu and which panel is visible.
 * Field errors are read from the text input layouts. dialogMessage waits for a dialog newer than
 * the last one, so an earlier message is never mistaken for the current one.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.talrinia.uncoverhouston.MainActivity;
import com.talrinia.uncoverhouston.MainActivityTest;
import com.talrinia.uncoverhouston.R;
import com.talrinia.uncoverhouston.StubBackend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import util.AppHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest
{
	private MainActivity activity;
	private View view;

	@Before public void openRegister() throws Exception
	{
		activity = MainActivityTest.open(R.id.menu_register);
		view = MainActivityTest.screen(activity).requireView();
	}

	/**
	 * Looks the field up under root, which may be the screen or a dialog's window.
	 */
	private void type(View root, int id, String text)
	{
		((EditText) root.findViewById(id)).setText(text);
	}

	private String error(int layout)
	{
		CharSequence error = ((TextInputLayout) view.findViewById(layout)).getError();
		// Null when the layout shows no error.
		return error == null ? null : error.toString();
	}

	/** The message of the newest dialog, once one shows it. */
	private String dialogMessage() throws InterruptedException
	{
		// Kept so that only a dialog shown after this point counts.
		Dialog before = ShadowDialog.getLatestDialog();
		// The dialog must also have a message view, since one without it has no text to read.
		StubBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test public void loginStoresTheUserAndTheMenuShowsLogout() throws Exception
	{
		// Switches to the login panel, which is hidden at the start.
		view.findViewById(R.id.already_registered).performClick();
		type(view, R.id.email_login, "ana@uncover.example");
		type(view, R.id.password, "houston2026");
		view.findViewById(R.id.login).performClick();
		// The progress indicator shows as soon as the request starts.
		assertEquals(View.VISIBLE, view.findViewById(R.id.progress).getVisibility());
		// Waits until the backend's reply has stored the token; idling the main looper then runs
		// the UI updates that follow.
		StubBackend.idleUntil(() -> AppHelpers.mPrefs.contains("authorization"));
		MainActivityTest.idle();
		assertEquals("ana@uncover.example", AppHelpers.mPrefs.getString("email", null));
		assertTrue(AppHelpers.mPrefs.getBoolean("member", false));
		assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.menu_logout).isVisible());
		assertTrue(MainActivityTest.screen(activity) instanceof HomeFragment);
	}

	@Test public void loginRulesAndARefusal() throws Exception
	{
		view.findViewById(R.id.already_registered).performClick();
		type(view, R.id.password, "short");
		view.findViewById(R.id.login).performClick();
		// An empty email and a too-short password each get their own message, and no request
		// starts, so the progress stays hidden.
		assertEquals(activity.getString(R.string.error_email), error(R.id.email_login_layout));
		assertEquals(activity.getString(R.string.error_password_valid), error(R.id.password_layout));
		assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());

		type(view, R.id.email_login, "not an address");
		// A password of only spaces counts as empty, giving the missing-password message rather
		// than the invalid one.
		type(view, R.id.password, "  ");
		view.findViewById(R.id.login).performClick();
		assertEquals(activity.getString(R.string.error_email_valid), error(R.id.email_login_layout));
		assertEquals(activity.getString(R.string.error_password), error(R.id.password_layout));

		type(view, R.id.email_login, "ana@uncover.example");
		type(view, R.id.password, "wrong-password");
		view.findViewById(R.id.login).performClick();
		// A well-formed email clears the earlier error before the backend refuses the login.
		assertNull(error(R.id.email_login_layout));
		assertEquals("Wrong email or password", dialogMessage());
		// A refused login stores no token and hides the progress again.
		assertFalse(AppHelpers.mPrefs.contains("authorization"));
		assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());
	}

	/**
	 * Fills every registration field with valid values, ticks the terms box and submits; only the
	 * email decides how the backend answers.
	 */
	private void register(String email) throws Exception
	{
		type(view, R.id.name, "Carla");
		type(view, R.id.last_name, "Ruiz");
		type(view, R.id.email, email);
		type(view, R.id.zipcode, "77002");
		((CheckBox) view.findViewById(R.id.terms_check)).setChecked(true);
		view.findViewById(R.id.register).performClick();
	}

	@Test public void registrationSucceedsAndSwitchesToLogin() throws Exception
	{
		// Submitting the empty form shows the name error and the terms layout.
		view.findViewById(R.id.register).performClick();
		assertEquals(activity.getString(R.string.error_name), error(R.id.name_layout));
		assertEquals(View.VISIBLE, view.findViewById(R.id.terms_layout).getVisibility());

		// The email is unique on every run, so the backend never already holds it.
		register("carla" + System.nanoTime() + "@uncover.example");
		assertTrue(dialogMessage().startsWith("Registered carla"));
		// Success switches to the login panel and empties the registration form, including the
		// terms box.
		assertEquals(View.VISIBLE, view.findViewById(R.id.login_wrapper).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.register_wrapper).getVisibility());
		assertEquals("", ((EditText) view.findViewById(R.id.name)).getText().toString());
		assertFalse(((CheckBox) view.findViewById(R.id.terms_check)).isChecked());
	}

	@Test public void aKnownEmailIsNotAccepted() throws Exception
	{
		// An email the backend already holds is refused with the not-accepted message.
		register("ben@uncover.example");
		assertEquals(activity.getString(R.string.error_not_accepted_description), dialogMessage());
	}

	@Test public void forgotPasswordSendsTheEmailAndCloses() throws Exception
	{
		view.findViewById(R.id.already_registered).performClick();
		view.findViewById(R.id.forgot_password).performClick();
		Dialog forgot = ShadowDialog.getLatestDialog();
		TextView send = forgot.findViewById(android.R.id.button1);
		// The dialog's send button is drawn in the accent color.
		assertEquals(activity.getResources().getColor(R.color.colorAccent, null), send.getCurrentTextColor());
		// Sending with an empty email keeps the dialog open.
		send.performClick();
		assertTrue(forgot.isShowing());
		// The email field belongs to the dialog, so it is looked up under the dialog's window.
		type(forgot.getWindow().getDecorView(), R.id.email, "ben@uncover.example");
		send.performClick();
		assertEquals("A new password was sent to ben@uncover.example", dialogMessage());
		// The dialog closes once the backend confirms.
		assertFalse(forgot.isShowing());
	}

	@Test public void panelsSwitchAndTermsOpenInTheBrowser()
	{
		view.findViewById(R.id.already_registered).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.login_wrapper).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.register_wrapper).getVisibility());
		view.findViewById(R.id.dont_have_account).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.register_wrapper).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.login_wrapper).getVisibility());

		view.findViewById(R.id.terms_link).performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		// The terms link starts an ACTION_VIEW intent, so the terms page opens outside the app.
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://studio.example/en/terms-conditions/", browser.getDataString());
	}
}
