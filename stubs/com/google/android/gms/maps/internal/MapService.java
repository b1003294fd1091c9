package com.google.android.gms.maps.internal;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.maps.delegate.BitmapDescriptorFactoryDelegate;
import app.maps.delegate.CameraUpdateFactoryDelegate;
import app.maps.delegate.CameraUpdateFactoryProxy;
import app.maps.delegate.MapCreatorDelegate;
import app.maps.delegate.MapFragmentDelegate;
import app.maps.delegate.MapFragmentDelegateProxy;
import app.maps.model.MarkerOptions;

/**
 * Stand-in for Google Play services' map service and renderer (not served): answers the calls the
 * app's map proxies send, shows a plain view for the map, and records its markers and camera.
 */
public final class MapService {
    public static float minZoom = 2f;
    public static float maxZoom = 21f;
    public static final List<LatLng> markers = new ArrayList<>();
    public static CameraPosition camera;
    public static IBinder clickListener;

    public static MapCreatorDelegate creator() {
        return new MapCreatorDelegate() {
            @Override
            public void initialize(IObjectWrapper contextWrapper, int value) {
            }

            @Override
            public CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() {
                // Every transaction code is treated as a move to the parcelled position. The
                // update handed back wraps that bare position, not a Play services camera update.
                return new CameraUpdateFactoryProxy(new Service("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate") {
                    @Override
                    void call(int code, Parcel data, Parcel reply) {
                        // 7: a camera update that moves to the given position
                        CameraPosition position = data.readInt() == 0 ? null : CameraPosition.CREATOR.createFromParcel(data);
                        reply.writeNoException();
                        reply.writeStrongBinder(ObjectWrapper.wrap(position).asBinder());
                    }
                });
            }

            @Override
            public BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() {
                // Returns null where Play services gives a bitmap descriptor factory.
                return null;
            }

            @Override
            public MapFragmentDelegate getMapFragmentDelegate(IObjectWrapper contextWrapper) {
                return new MapFragmentDelegateProxy(new MapFragment());
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        };
    }

    /** A binder that checks the interface token and answers one call. */
    abstract static class Service extends Binder {
        Service(String descriptor) {
            attachInterface(null, descriptor);
            this.descriptor = descriptor;
        }

        private final String descriptor;

        abstract void call(int code, Parcel data, Parcel reply);

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(descriptor);
            call(code, data, reply);
            return true;
        }
    }

    /** The map fragment's delegate: a plain view, and the map for getMapAsync (12). */
    static final class MapFragment extends Service {
        MapFragment() {
            super("com.google.android.gms.maps.internal.IMapFragmentDelegate");
        }

        @Override
        void call(int code, Parcel data, Parcel reply) {
            reply.writeNoException();
            if (code == 4) {
                LayoutInflater inflater = (LayoutInflater) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                View map = new View(inflater.getContext());
                // A plain coloured view stands for the map; unlike Play services, no map is drawn.
                map.setBackgroundColor(0xFFCFD8DC);
                reply.writeStrongBinder(ObjectWrapper.wrap(map).asBinder());
            } else if (code == 10) {
                reply.writeInt(0);
            } else if (code == 12) {
                IBinder callback = data.readStrongBinder();
                Parcel ready = Parcel.obtain();
                Parcel answer = Parcel.obtain();
                try {
                    ready.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMapReadyCallback");
                    ready.writeStrongBinder(new Map());
                    // The ready callback runs at once, inside this transaction, not later on the
                    // main thread once a map has loaded.
                    callback.transact(1, ready, answer, 0);
                    answer.readException();
                } catch (android.os.RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    ready.recycle();
                    answer.recycle();
                }
            }
        }
    }

    /** The map: its zoom limits (2, 3), camera (4), markers (11) and click listener (28). */
    static final class Map extends Service {
        Map() {
            super("com.google.android.gms.maps.internal.IGoogleMapDelegate");
        }

        @Override
        void call(int code, Parcel data, Parcel reply) {
            switch (code) {
                case 2:
                    reply.writeNoException();
                    reply.writeFloat(maxZoom);
                    return;
                case 3:
                    reply.writeNoException();
                    reply.writeFloat(minZoom);
                    return;
                case 4:
                    camera = (CameraPosition) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return;
                case 11:
                    MarkerOptions options = data.readInt() == 0 ? null : MarkerOptions.CREATOR.createFromParcel(data);
                    markers.add(options.position);
                    reply.writeNoException();
                    // The marker handle is an empty binder with no marker calls behind it, unlike
                    // the marker Play services returns.
                    reply.writeStrongBinder(new Binder());
                    return;
                case 28:
                    clickListener = data.readStrongBinder();
                    reply.writeNoException();
                    return;
                default:
                    reply.writeNoException();
            }
        }
    }
}
