/*
 * A fragment that hands the map to a MapFragmentDelegate, taken from the map service's creator in
 * onCreate, and passes each lifecycle step on to it. Map requests made before onCreate wait in
 * pending and are handed to the new delegate, each wrapped, as soon as it exists; later requests
 * go straight through. Start and resume call super first, while pause, stop, destroy view, destroy
 * and low memory call the delegate first, so the map shuts down before the fragment does. Every
 * lifecycle method after onCreate relies on the delegate it set.
 */
package maps;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.MapService;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

import app.maps.CameraUpdateFactory;
import app.maps.MapReadyCallback;
import app.maps.MapReadyCallbackWrapper;
import app.maps.delegate.MapCreatorDelegate;
import app.maps.delegate.MapFragmentDelegate;

/** A fragment that shows a map from the map service and forwards its lifecycle to it. */
public class SupportMapFragment extends Fragment {
    private MapFragmentDelegate delegate;
    private final List<MapReadyCallback> pending = new ArrayList<>();

    /**
     * The options travel in the arguments Bundle so they survive recreation; onCreate reads them
     * back under the same "MapOptions" key.
     */
    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("MapOptions", options);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Callbacks asked for before the map exists are told once it is created. */
    public void getMapAsync(MapReadyCallback callback) {
        if (delegate == null) {
            pending.add(callback);
        } else {
            delegate.getMapAsync(new MapReadyCallbackWrapper(callback));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapCreatorDelegate creator = MapService.creator();
        // The creator is initialised before the two getters below, since both the factory and the
        // fragment delegate come from it.
        creator.initialize(ObjectWrapper.wrap(requireContext()), 0);
        try {
            // This static field is shared across the process, and every new map fragment
            // overwrites it.
            CameraUpdateFactory.delegate = creator.getCameraUpdateFactoryDelegate();
            delegate = creator.getMapFragmentDelegate(ObjectWrapper.wrap(requireContext()));
        } catch (RemoteException e) {
            // RemoteException is checked; wrapping it in the unchecked RuntimeRemoteException
            // keeps the lifecycle signatures unchanged.
            throw new RuntimeRemoteException(e);
        }
        // requireArguments throws if the fragment was created without arguments, so build it
        // through newInstance.
        delegate.onInflate(ObjectWrapper.wrap(requireActivity()), requireArguments().getParcelable("MapOptions"), null);
        delegate.onCreate(savedInstanceState);
        for (MapReadyCallback callback : pending) {
            delegate.getMapAsync(new MapReadyCallbackWrapper(callback));
        }
        // Cleared so each queued callback is handed over only once.
        pending.clear();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The delegate returns the view wrapped, and it is unwrapped here to a View.
            return (View) ObjectWrapper.unwrap(delegate.onCreateView(ObjectWrapper.wrap(inflater), ObjectWrapper.wrap(container), savedInstanceState));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onPause() {
        delegate.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        delegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        delegate.onLowMemory();
        super.onLowMemory();
    }
}
