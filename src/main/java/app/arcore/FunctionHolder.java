/*
 * Holds callbacks like CursorFunctions, with each static instance's kind picking a branch in
 * describe or apply. describe returns the installer package name, passed through
 * FirebaseCommonRegistrar.safeValue, or the app's minimum SDK level. apply lists transport
 * contexts that still have events, turns a database open timeout into StoreTimeoutException, or
 * reports whether a cursor has another row.
 */
package app.arcore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.ar.sceneform.ux.ArFragment;
import com.google.firebase.FirebaseCommonRegistrar;

import components.ComponentSupport;

import eventstore.EventStore;

import java.util.List;

import storeerrors.StoreTimeoutException;

import transport.Encoding;

import versions.VersionComponent;

public final class FunctionHolder implements ArFragment.a_2, ComponentSupport.Listener, EventStore.Function, VersionComponent.Extractor {
    public static final FunctionHolder INSTALLER_NAME;
    public static final FunctionHolder CURSOR_HAS_NEXT;
    public static final FunctionHolder DB_TIMEOUT_MAPPER;
    public static final FunctionHolder INSTALLER_NAME_SECONDARY;
    public static final FunctionHolder MIN_SDK_VERSION;
    public static final FunctionHolder CURSOR_HAS_NEXT_SECONDARY;
    public static final FunctionHolder CURSOR_HAS_NEXT_TERTIARY;

    /**
     * Of the kinds handled in apply, 4 maps timeouts and 3 runs the context query; every other
     * kind falls to the moveToNext branch, and in describe only 6 differs from the installer
     * lookup.
     */
    public final int kind;

    static {
        INSTALLER_NAME = new FunctionHolder(0);
        CURSOR_HAS_NEXT = new FunctionHolder(1);
        DB_TIMEOUT_MAPPER = new FunctionHolder(4);
        INSTALLER_NAME_SECONDARY = new FunctionHolder(5);
        MIN_SDK_VERSION = new FunctionHolder(6);
        CURSOR_HAS_NEXT_SECONDARY = new FunctionHolder(7);
        CURSOR_HAS_NEXT_TERTIARY = new FunctionHolder(8);
    }

    public FunctionHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public String describe(Object o) {
        switch (this.kind) {
            default: {
                Context ctx = (Context) o;
                String installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
                // A missing installer, as with a sideloaded app, gives an empty string rather than
                // null.
                return installer != null ? FirebaseCommonRegistrar.safeValue(installer) : "";
            }
            case 6: {
                Context ctx = (Context) o;
                ApplicationInfo info = ctx.getApplicationInfo();
                return info != null ? String.valueOf(info.minSdkVersion) : "";
            }
        }
    }

    @Override
    public Object apply(Object o) {
        switch (this.kind) {
            case 3: {
                SQLiteDatabase db = (SQLiteDatabase) o;
                Encoding guard = EventStore.ENCODING;
                // DISTINCT keeps each context once even when many events point at it; the columns
                // match the positions 1 to 3 read by EVENT_LIST_READER.
                Cursor cursor = db.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]
                );
                // EventStore.withCursor is given the reader so the cursor's rows become the
                // returned list.
                return (List) EventStore.withCursor(cursor, CursorFunctions.EVENT_LIST_READER);
            }
            case 4: {
                Encoding guard = EventStore.ENCODING;
                throw new StoreTimeoutException("Timed out while trying to open db.", (Throwable) o);
            }
            default: {
                // Advances the cursor, so on a fresh cursor true means at least one row exists and
                // false means the result is empty.
                return ((Cursor) o).moveToNext();
            }
        }
    }
}
