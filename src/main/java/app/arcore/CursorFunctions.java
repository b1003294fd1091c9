/*
 * Bundles several small callbacks into one class, each static instance fixing a kind that picks
 * the branch run by describe or apply. describe reports the device type or the target SDK level
 * for a Context. apply reads SQLite cursors into a single long, a list of TransportInfo, or one
 * byte array made from joined blobs, or turns a lock timeout into StoreTimeoutException. log sends
 * HTTP log lines to Timber under the "OkHttp" tag.
 */
package app.arcore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;

import app.net.interceptors.CacheInterceptors;

import eventstore.EventStore;

import java.util.ArrayList;

import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

import priorities.PriorityMapping;

import storeerrors.StoreTimeoutException;

import transport.Encoding;

import transportmodel.AutoTransportInfo;
import transportmodel.TransportInfo;

import versions.VersionComponent;

public final class CursorFunctions implements com.google.ar.sceneform.ux.a_2.c_2, HttpLoggingInterceptor.Logger, EventStore.Function, VersionComponent.Extractor {
    public static final CursorFunctions DEVICE_TYPE;
    public static final CursorFunctions BLOB_CONCATENATOR;
    public static final CursorFunctions BLOB_CONCATENATOR_ALT;
    public static final CursorFunctions CURSOR_LONG_READER;
    public static final CursorFunctions ACQUIRE_TIMEOUT_MAPPER;
    public static final CursorFunctions EVENT_LIST_READER;
    public static final CursorFunctions OPTIONAL_LONG_READER;
    public static final CursorFunctions BLOB_CONCATENATOR_TERTIARY;
    public static final CursorFunctions TARGET_SDK_VERSION;
    public static final CursorFunctions DEVICE_TYPE_SECONDARY;

    /**
     * Set once per instance; only 8 gives the target SDK branch in describe, and only 3 through 6
     * get their own branch in apply, so every other kind, including 1, 2 and 7, concatenates blobs
     * there.
     */
    public final int kind;

    static {
        DEVICE_TYPE = new CursorFunctions(0);
        BLOB_CONCATENATOR = new CursorFunctions(1);
        BLOB_CONCATENATOR_ALT = new CursorFunctions(2);
        CURSOR_LONG_READER = new CursorFunctions(3);
        ACQUIRE_TIMEOUT_MAPPER = new CursorFunctions(4);
        EVENT_LIST_READER = new CursorFunctions(5);
        OPTIONAL_LONG_READER = new CursorFunctions(6);
        BLOB_CONCATENATOR_TERTIARY = new CursorFunctions(7);
        TARGET_SDK_VERSION = new CursorFunctions(8);
        DEVICE_TYPE_SECONDARY = new CursorFunctions(9);
    }

    public CursorFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public String describe(Object o) {
        String deviceType = "";
        switch (kind) {
            default: {
                Context ctx = (Context) o;
                int sdk = Build.VERSION.SDK_INT;

                // Features are tested in order, so a device that reports both television and watch
                // yields "tv"; one with none of them yields an empty string.
                boolean isTv = ctx.getPackageManager().hasSystemFeature("android.hardware.type.television");
                if (isTv) {
                    deviceType = "tv";
                } else if (ctx.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    deviceType = "watch";
                } else if (ctx.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    deviceType = "auto";
                } else if (sdk >= 26 && ctx.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    deviceType = "embedded";
                }
                break;
            }
            case 8: {
                Context ctx = (Context) o;
                ApplicationInfo appInfo = ctx.getApplicationInfo();
                // Without ApplicationInfo the result stays the empty string rather than a number.
                if (appInfo != null) {
                    deviceType = String.valueOf(appInfo.targetSdkVersion);
                }
                break;
            }
        }
        return deviceType;
    }

    @Override
    public Object apply(Object o) {
        ArrayList events;
        byte[] decoded;
        Object result = null;

        switch (kind) {
            case 3: {
                Cursor c = (Cursor) o;
                Encoding guard = EventStore.ENCODING;
                // Only the first row's first column is read; an empty cursor gives 0, unlike kind
                // 6, which gives null so callers can tell "no row" apart from a stored zero.
                result = c.moveToNext() ? c.getLong(0) : 0L;
                break;
            }
            case 4: {
                Encoding guard = EventStore.ENCODING;
                // The Throwable passed in becomes the cause, so the original lock failure stays in
                // the stack trace.
                throw new StoreTimeoutException("Timed out while trying to acquire the lock.", (Throwable) o);
            }
            case 5: {
                Cursor cursor = (Cursor) o;
                Encoding guard = EventStore.ENCODING;
                events = new ArrayList<>();
                // Column 0 is skipped here; columns 1, 2 and 3 hold the backend name, the numeric
                // priority and Base64 extras.
                while (cursor.moveToNext()) {
                    TransportInfo.Builder builder = TransportInfo.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));

                    String encoded = cursor.getString(3);
                    // A null extras column is kept as null rather than an empty array; flag 0 is
                    // Base64.DEFAULT.
                    decoded = encoded == null ? null : Base64.decode(encoded, 0);

                    ((AutoTransportInfo.Builder) builder).extras = decoded;
                    events.add(builder.build());
                }
                result = events;
                break;
            }
            case 6: {
                Cursor c = (Cursor) o;
                Encoding guard = EventStore.ENCODING;
                result = c.moveToNext() ? c.getLong(0) : null;
                break;
            }
            default: {
                Cursor cursor = (Cursor) o;
                Encoding guard = EventStore.ENCODING;

                events = new ArrayList<>();
                int total = 0;
                // The first pass collects every blob and adds up the lengths, so the output can be
                // sized once.
                while (cursor.moveToNext()) {
                    byte[] data = cursor.getBlob(0);
                    events.add(data);
                    total += data.length;
                }

                // For blobs of 3 and 5 bytes, total is 8; the first is copied to offset 0 and the
                // second to offset 3. An empty cursor yields a zero-length array.
                decoded = new byte[total];
                int offset = 0;
                for (int i = 0; i < events.size(); ++i) {
                    byte[] segment = (byte[]) events.get(i);
                    System.arraycopy(segment, 0, decoded, offset, segment.length);
                    offset += segment.length;
                }

                result = decoded;
                break;
            }
        }
        return result;
    }

    @Override
    public void log(String uaToken) {
        CacheInterceptors interceptors = CacheInterceptors.INSTANCE;
        Timber.tag("OkHttp");
        // The tag applies to this next log call only, so each line must set it again.
        Timber.d(uaToken);
    }
}
