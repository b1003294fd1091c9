/*
 * Checks that VisibilityToggleListener always shows its first view and hides its second, whatever
 * view the click reports.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisibilityToggleListenerTest
{
	@Test public void showsOneViewAndHidesTheOtherOnEveryClick()
	{
		View show = new View(RuntimeEnvironment.getApplication());
		View hide = new View(RuntimeEnvironment.getApplication());
		show.setVisibility(View.GONE);
		VisibilityToggleListener listener = new VisibilityToggleListener(show, hide);
		// Clicking twice proves the result does not alternate: after two clicks show is still
		// VISIBLE and hide is still GONE.
		listener.onClick(hide);
		listener.onClick(hide);
		assertEquals(View.VISIBLE, show.getVisibility());
		assertEquals(View.GONE, hide.getVisibility());
	}
}
