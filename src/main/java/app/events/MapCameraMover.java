/*
 * Once a map is ready, marks the event's location with a marker, installs a camera-change listener
 * and moves the camera straight to the event. Each remote map call that throws RemoteException is
 * rethrown as the unchecked RuntimeRemoteException, so a failure stops the remaining steps.
 */
package app.events;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import app.arcore.FunctionHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import app.events.EventsFragment.Event;
import app.maps.CameraUpdateFactory;
import app.maps.GoogleMap;
import app.maps.ListenerWrapper;
import app.maps.MapReadyCallback;
import app.maps.delegate.CameraUpdateFactoryDelegate;
import app.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import kotlin.jvm.internal.Intrinsics;

public final class MapCameraMover implements MapReadyCallback {
    public final Event event;

    public MapCameraMover(Event event) {
        this.event = event;
    }

    @Override
    public final void onMapReady(GoogleMap it) {
        Event event = this.event;
        Intrinsics.checkNotNullParameter(event, "$event");
        MarkerOptions markerOptions = new MarkerOptions();
        LatLng location = event.location;
        // A null location is rejected before the marker is added.
        if (location == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        markerOptions.position = location;
        try {
            it.delegate.addMarker(markerOptions);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // The shared FunctionHolder.CURSOR_HAS_NEXT is passed as the listener, wrapped by
        // ListenerWrapper.
        FunctionHolder listener = FunctionHolder.CURSOR_HAS_NEXT;
        try {
            it.delegate.setOnCameraChangeListener(new ListenerWrapper(listener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        LatLng target = event.location;
        float minZoom;
        try {
            minZoom = it.delegate.getMinZoomLevel();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // Zoom to 17, kept within the map's allowed zoom range
        float zoom = Math.max(minZoom, 17.0F);
        float maxZoom;
        try {
            maxZoom = it.delegate.getMaxZoomLevel();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // With limits 2 to 21 the zoom is 17; if the map allows only up to 15, it becomes 15.
        float clampedZoom = Math.min(zoom, maxZoom);
        // Tilt and bearing are both 0, so the view is top-down and north-up.
        CameraPosition position = new CameraPosition(target, clampedZoom, 0.0F, 0.0F);
        IObjectWrapper update;
        try {
            CameraUpdateFactoryDelegate factory = CameraUpdateFactory.delegate;
            // CameraUpdateFactory.delegate must be set before this runs, or checkNotNull throws
            // with this message.
            Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
            update = factory.newCameraUpdate(position);
            // A null update from the factory fails here rather than inside moveCamera.
            Objects.requireNonNull(update, "null reference");
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            // The camera jumps to the event, without an animation.
            it.delegate.moveCamera(update);
            return;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
