/*
 * Robolectric tests of the agenda screen and of the map binder proxies. details waits for the stub
 * backend's two rows and taps one. The tests then check the details view, the marker and camera
 * kept in MapService's static fields, the link and back navigation. proxiesMarshalTheirCalls
 * drives the proxies against an in-process Binder and reads back the transaction codes and the
 * parcels that were written.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.maps.delegate.CameraUpdateFactoryProxy;
import app.maps.delegate.MapDelegateProxy;
import app.maps.delegate.MapFragmentDelegateProxy;
import app.maps.model.MarkerOptions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.MapService;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.talrinia.uncoverhouston.MainActivity;
import com.talrinia.uncoverhouston.MainActivityTest;
import com.talrinia.uncoverhouston.R;
import com.talrinia.uncoverhouston.StubBackend;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest
{
	@After public void resetMap()
	{
		// These fields are static, so each test's changes are undone here: the bounds go back to 2
		// and 21 and the markers are cleared.
		MapService.minZoom = 2f;
		MapService.maxZoom = 21f;
		MapService.markers.clear();
	}

	/** Opens the agenda, taps the row at index and returns the details view. */
	private static View details(int index) throws Exception
	{
		MainActivity activity = MainActivityTest.open(R.id.menu_agenda);
		Fragment events = MainActivityTest.screen(activity);
		View listView = events.getChildFragmentManager().findFragmentById(R.id.content).requireView();
		StubBackend.idleUntil(() -> listView.findViewById(R.id.loading).getVisibility() == View.GONE);
		RecyclerView list = listView.findViewById(R.id.list);
		// Measure and layout make the RecyclerView create both rows before they are read by index.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		assertEquals(2, list.getChildCount());
		assertEquals("Rodeo parade", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.subtitle)).getText().toString().endsWith("Houston"));

		View row = list.getChildAt(index);
		long now = SystemClock.uptimeMillis();
		// A press and a release 5 pixels inside the row make a tap, and idling then commits the
		// switch to details.
		float y = row.getTop() + 5;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
		MainActivityTest.idle();
		return events.getChildFragmentManager().findFragmentById(R.id.content).requireView();
	}

	@Test public void aTapShowsDetailsWithTheLinkAndTheMarker() throws Exception
	{
		View details = details(0);
		assertEquals("Rodeo parade", ((TextView) details.findViewById(R.id.title)).getText().toString());
		assertEquals("The parade crosses downtown.", ((TextView) details.findViewById(R.id.description)).getText().toString());
		assertTrue(((TextView) details.findViewById(R.id.date)).getText().toString().contains("2026"));
		assertEquals(View.VISIBLE, details.findViewById(R.id.link_layout).getVisibility());
		assertEquals(StubBackend.start() + "/pages/rodeo-parade", ((TextView) details.findViewById(R.id.link)).getText().toString());

		// The newest marker is the event's position, and the camera targets it at zoom 17.
		assertEquals(new LatLng(29.7604, -95.3698), MapService.markers.get(MapService.markers.size() - 1));
		assertEquals(17f, MapService.camera.zoom, 0f);
		assertEquals(new LatLng(29.7604, -95.3698), MapService.camera.target);

		MainActivity activity = (MainActivity) details.getContext();
		details.findViewById(R.id.link).performClick();
		assertEquals(StubBackend.start() + "/pages/rodeo-parade", org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
		// Back leaves the details and puts the list fragment back in the content container.
		activity.onBackPressed();
		MainActivityTest.idle();
		Fragment events = MainActivityTest.screen(activity);
		assertTrue(events.getChildFragmentManager().findFragmentById(R.id.content) instanceof ListFragment);
	}

	@Test public void withoutALinkTheRowIsHiddenAndTheZoomIsClamped() throws Exception
	{
		// Set before details opens the map; with the maximum at 15, the zoom comes out at 15, not
		// the 17 seen for the first row.
		MapService.maxZoom = 15f;
		View details = details(1);
		assertEquals(View.GONE, details.findViewById(R.id.link_layout).getVisibility());
		assertEquals(15f, MapService.camera.zoom, 0f);
	}

	/** A remote end that keeps each call's code and parcel and answers with a float. */
	private static final class Remote extends Binder
	{
		final List<Integer> codes = new ArrayList<>();
		/**
		 * A copy of the latest request, rewound to its start.
		 */
		Parcel last;

		@Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
		{
			codes.add(code);
			last = Parcel.obtain();
			// Copying keeps the request readable after the call returns.
			last.appendFrom(data, 0, data.dataSize());
			last.setDataPosition(0);
			reply.writeNoException();
			// Codes 7 and 11 get a null binder as the reply, and every other code gets the float
			// 4.5.
			if (code == 7 || code == 11)
				reply.writeStrongBinder(null);
			else
				reply.writeFloat(4.5f);
			return true;
		}
	}

	@Test public void proxiesMarshalTheirCalls() throws Exception
	{
		Remote remote = new Remote();
		MapDelegateProxy map = new MapDelegateProxy(remote);
		// The min zoom is the Remote's fixed reply of 4.5.
		assertEquals(4.5f, map.getMinZoomLevel(), 0f);
		map.getMaxZoomLevel();
		MarkerOptions marker = new MarkerOptions();
		marker.position = new LatLng(1, 2);
		map.addMarker(marker);
		// The interface token is read first, and the int 1 after it marks a non-null parcelable
		// ahead of its fields.
		remote.last.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
		assertEquals(1, remote.last.readInt());
		assertEquals(new LatLng(1, 2), MarkerOptions.CREATOR.createFromParcel(remote.last).position);
		map.moveCamera(ObjectWrapper.wrap("update"));
		// Traced per call: min zoom 3, max zoom 2, addMarker 11, moveCamera 4.
		assertEquals(List.of(3, 2, 11, 4), remote.codes);

		new CameraUpdateFactoryProxy(remote).newCameraUpdate(new CameraPosition(new LatLng(3, 4), 9, 0, 0));
		remote.last.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
		assertEquals(1, remote.last.readInt());
		assertEquals(9f, CameraPosition.CREATOR.createFromParcel(remote.last).zoom, 0f);

		new MapFragmentDelegateProxy(remote).onInflate(ObjectWrapper.wrap("activity"), new GoogleMapOptions().liteMode(true), new Bundle());
		remote.last.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
		// onInflate writes the wrapped activity as a binder first, then the flag and the options.
		assertEquals("activity", ObjectWrapper.unwrap(com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(remote.last.readStrongBinder())));
		assertEquals(1, remote.last.readInt());
		assertTrue(GoogleMapOptions.CREATOR.createFromParcel(remote.last).getLiteMode());
		// newCameraUpdate adds 7 and onInflate adds 2.
		assertEquals(List.of(3, 2, 11, 4, 7, 2), remote.codes);
	}
}
