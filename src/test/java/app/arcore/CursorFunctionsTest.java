/*
 * Robolectric tests of the cursor readers, timeout mappers, device and package describers and the
 * HTTP logging interceptor. They run against an in-memory SQLite database that is closed after
 * each test. The readers go through EventStore.withCursor on real queries, so column reads and
 * empty results behave as SQLite returns them.
 */
package app.arcore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import eventstore.EventStore;
import java.util.ArrayList;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import priorities.PriorityMapping;
import storeerrors.StoreTimeoutException;
import timber.log.Timber;
import transportmodel.TransportInfo;
import app.net.interceptors.CacheInterceptors;

@RunWith(RobolectricTestRunner.class)
public class CursorFunctionsTest
{
	private final SQLiteDatabase db = SQLiteDatabase.create(null);

	@After public void tearDown()
	{
		db.close();
		// Removes the tree this test planted, so it stops collecting log lines afterwards.
		Timber.uprootAll();
	}

	@Test public void readersTakeTheirColumnsFromRealCursors()
	{
		db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
		db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER, payload BLOB)");
		// Extras are stored as default Base64 text, and the reader decodes them back to the bytes
		// 7 and 8.
		db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, ?)", new Object[] { Base64.encodeToString(new byte[] { 7, 8 }, 0) });
		db.execSQL("INSERT INTO transport_contexts VALUES (2, 'idle', 0, NULL)");
		db.execSQL("INSERT INTO transport_contexts VALUES (3, 'flg', 1, NULL)");
		// Context 1 gets two three-byte payloads and context 2 one five-byte payload; context 3
		// has no events.
		for (int context : new int[] { 1, 1, 2 })
		{
			ContentValues values = new ContentValues();
			values.put("context_id", context);
			values.put("payload", context == 1 ? new byte[] { 1, 2, 3 } : new byte[] { 4, 5, 6, 7, 8 });
			db.insert("events", null, values);
		}

		// Two contexts come back from three rows. The first is cct, whose stored priority 2 reads
		// as HIGHEST, and the second keeps its NULL extras as null.
		List<?> contexts = (List<?>) new FunctionHolder(3).apply(db);
		assertEquals(2, contexts.size());
		TransportInfo first = (TransportInfo) contexts.get(0);
		assertEquals("cct", first.getBackendName());
		assertEquals(PriorityMapping.Priority.HIGHEST, first.getPriority());
		assertArrayEquals(new byte[] { 7, 8 }, first.getExtras());
		assertNull(((TransportInfo) contexts.get(1)).getExtras());

		assertEquals(3L, EventStore.withCursor(db.rawQuery("SELECT count(*) FROM events", null), CursorFunctions.CURSOR_LONG_READER));
		// On no rows the long reader gives 0, while the optional reader gives null.
		assertEquals(0L, EventStore.withCursor(db.rawQuery("SELECT _id FROM events WHERE 0", null), CursorFunctions.CURSOR_LONG_READER));
		assertNull(EventStore.withCursor(db.rawQuery("SELECT _id FROM events WHERE 0", null), CursorFunctions.OPTIONAL_LONG_READER));
		// Payloads are joined in _id order, so 3 + 3 + 5 bytes make 11.
		assertArrayEquals(new byte[] { 1, 2, 3, 1, 2, 3, 4, 5, 6, 7, 8 },
				(byte[]) EventStore.withCursor(db.rawQuery("SELECT payload FROM events ORDER BY _id", null), CursorFunctions.BLOB_CONCATENATOR));
		assertEquals(0, ((byte[]) EventStore.withCursor(db.rawQuery("SELECT payload FROM events WHERE 0", null), CursorFunctions.BLOB_CONCATENATOR_ALT)).length);
		assertEquals(true, EventStore.withCursor(db.rawQuery("SELECT 1", null), FunctionHolder.CURSOR_HAS_NEXT));
	}

	@Test public void timeoutMappersWrapTheCause()
	{
		Throwable cause = new IllegalStateException("locked");
		for (EventStore.Function mapper : new EventStore.Function[] { CursorFunctions.ACQUIRE_TIMEOUT_MAPPER, FunctionHolder.DB_TIMEOUT_MAPPER })
		{
			try
			{
				// Both mappers throw instead of returning, and they wrap the given cause.
				mapper.apply(cause);
				fail();
			}
			catch (StoreTimeoutException e)
			{
				assertTrue(e.getMessage().startsWith("Timed out while trying to"));
				assertEquals(cause, e.getCause());
			}
		}
	}

	@Test public void describersReadTheDeviceAndThePackage()
	{
		Application app = RuntimeEnvironment.getApplication();
		// With no device-type feature set, the describer returns an empty string.
		assertEquals("", CursorFunctions.DEVICE_TYPE.describe(app));
		shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
		assertEquals("watch", CursorFunctions.DEVICE_TYPE_SECONDARY.describe(app));
		shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.type.television", true);
		// With both the watch and the television features set, DEVICE_TYPE returns tv.
		assertEquals("tv", CursorFunctions.DEVICE_TYPE.describe(app));
		assertEquals("34", CursorFunctions.TARGET_SDK_VERSION.describe(app));
		assertEquals("21", FunctionHolder.MIN_SDK_VERSION.describe(app));
		assertEquals("", FunctionHolder.INSTALLER_NAME.describe(app));
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), "store app/2");
		// The space and the slash in the installer name become underscores.
		assertEquals("store_app_2", FunctionHolder.INSTALLER_NAME_SECONDARY.describe(app));
	}

	@Test public void theHttpLoggerWritesOkHttpTaggedLines() throws Exception
	{
		List<String> lines = new ArrayList<>();
		Timber.plant(new Timber.Tree()
		{
			@Override protected void log(int priority, String tag, String message, Throwable t)
			{
				lines.add(tag + ": " + message);
			}
		});
		MockWebServer mock = new MockWebServer();
		mock.enqueue(new MockResponse().setBody("{}"));
		mock.start();
		new OkHttpClient.Builder().addInterceptor(CacheInterceptors.loggingInterceptor).build()
				.newCall(new Request.Builder().url(mock.url("/news")).build()).execute().close();
		mock.shutdown();
		// The first line is the request line, tagged OkHttp by the interceptor's logger.
		assertEquals("OkHttp: --> GET " + mock.url("/news"), lines.get(0));
		assertTrue(lines.contains("OkHttp: --> END GET"));
	}
}
