/*
 * Robolectric tests of the announcements screen against the stub backend. They cover the list and
 * its featured marker, the details with their attachments, and a tapped attachment queued on the
 * system DownloadManager. The download is queued at once when the storage permissions are held,
 * and otherwise only after a granted permission result. openList runs before each test and leaves
 * a laid-out list, and open and attachment then tap rows and read the details fragment that
 * replaces the list.
 */
package announcements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.talrinia.uncoverhouston.MainActivity;
import com.talrinia.uncoverhouston.MainActivityTest;
import com.talrinia.uncoverhouston.R;
import com.talrinia.uncoverhouston.StubBackend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private Fragment announcements;
	private RecyclerView list;

	@Before public void openList() throws Exception
	{
		MainActivity activity = MainActivityTest.open(R.id.menu_announcements);
		announcements = MainActivityTest.screen(activity);
		View listView = announcements.getChildFragmentManager().findFragmentById(R.id.content).requireView();
		// The loading view turns GONE once the stub backend's reply is shown.
		StubBackend.idleUntil(() -> listView.findViewById(R.id.loading).getVisibility() == View.GONE);
		list = listView.findViewById(R.id.list);
		// The RecyclerView creates its row views only after a measure and layout pass, and 4000
		// pixels is tall enough for both rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
	}

	private AnnouncementDetailsFragment open(int index)
	{
		long now = SystemClock.uptimeMillis();
		// Five pixels below the row's top edge still lands inside that row.
		float y = list.getChildAt(index).getTop() + 5;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
		// Idling lets the click's fragment transaction commit, so R.id.content already holds the
		// details fragment.
		MainActivityTest.idle();
		return (AnnouncementDetailsFragment) announcements.getChildFragmentManager().findFragmentById(R.id.content);
	}

	private static View attachment(AnnouncementDetailsFragment details, int index)
	{
		// Each attachment sits inside a ripple layout, and getChildView unwraps it to the TextView
		// that shows the file name.
		return ((MaterialRippleLayout) ((ViewGroup) details.requireView().findViewById(R.id.attachments)).getChildAt(index)).getChildView();
	}

	private ShadowDownloadManager downloads()
	{
		return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
	}

	@Test public void listAndDetailsWithAttachments()
	{
		assertEquals(2, list.getChildCount());
		assertEquals("Members' meeting", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.featured).getVisibility());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.featured).getVisibility());

		AnnouncementDetailsFragment details = open(0);
		assertEquals("The yearly meeting is on March 3.", ((TextView) details.requireView().findViewById(R.id.description)).getText().toString());
		assertEquals("agenda.pdf", ((TextView) attachment(details, 0)).getText().toString());
		assertEquals("minutes.docx", ((TextView) attachment(details, 1)).getText().toString());

		// Returns to the list before opening the second row, which has no attachments and so hides
		// the whole section.
		announcements.getChildFragmentManager().popBackStackImmediate();
		assertEquals(View.GONE, open(1).requireView().findViewById(R.id.attachments).getVisibility());
	}

	@Test public void aGrantedDownloadIsEnqueuedToDocuments() throws Exception
	{
		// Granting before the click lets the download be queued straight away, with no permission
		// request.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		attachment(open(0), 0).performClick();
		assertEquals(1, downloads().getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(0));
		assertEquals(StubBackend.start() + "/files/agenda.pdf", request.getUri().toString());
		assertEquals("application/pdf", request.getMimeType());
		// The destination is the file name under the public documents directory.
		assertTrue(request.getDestination().getPath().endsWith(Environment.DIRECTORY_DOCUMENTS + "/agenda.pdf"));
	}

	@Test public void withoutThePermissionTheDownloadWaitsForTheAnswer()
	{
		AnnouncementDetailsFragment details = open(0);
		attachment(details, 1).performClick();
		String[] asked = AnnouncementDetailsFragment.storagePermissions;
		// With both permissions denied, only the toast appears and nothing is queued. The clicked
		// attachment still waits, so the later granted result queues minutes.docx.
		details.onRequestPermissionsResult(412, asked, new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
		assertEquals(app.getString(R.string.announcements_permissions_required), ShadowToast.getTextOfLatestToast());
		assertEquals(0, downloads().getRequestCount());

		details.onRequestPermissionsResult(412, asked, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		assertEquals(1, downloads().getRequestCount());
		assertTrue(shadowOf(downloads().getRequest(0)).getUri().toString().endsWith("/files/minutes.docx"));
	}
}
