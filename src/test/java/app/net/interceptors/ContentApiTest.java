/*
 * Checks the networking layer against two servers: StubBackend, which answers real endpoints with
 * canned JSON, and a MockWebServer that records what the shared OkHttp clients send. Each test
 * stores an authorization token in fresh shared preferences. Callbacks write into the reply
 * fields, and the tests poll until a reply is set. Together the tests cover request headers and
 * query parameters, the refusal to send when no preferences exist, retries after failed replies,
 * closing of failed bodies, and the empty JSON object callbacks get when no usable reply arrives.
 */
package app.net.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;
import com.talrinia.uncoverhouston.StubBackend;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.BufferedSource;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.AppHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContentApiTest
{
	/**
	 * Started only by the tests that use it; tearDown shuts it down after every test.
	 */
	private final MockWebServer mock = new MockWebServer();
	/**
	 * Written on the callback's thread and read on the test thread, hence the atomic references.
	 */
	private final AtomicReference<JSONObject> reply = new AtomicReference<>();
	private final AtomicReference<Thread> replyThread = new AtomicReference<>();

	@Before public void setUp() throws Exception
	{
		StubBackend.start();
		AppHelpers.mPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
		// The clients put this value in the bearer header, so every request in these tests carries
		// it.
		AppHelpers.mPrefs.edit().putString("authorization", "token-1").apply();
	}

	@After public void tearDown() throws Exception
	{
		AppHelpers.mPrefs = null;
		mock.shutdown();
	}

	/**
	 * Serves as the Kotlin callback: stores the JSON object and the thread that delivered it, and
	 * returns Unit as the Kotlin function type requires.
	 */
	private Unit record(Object json)
	{
		replyThread.set(Thread.currentThread());
		reply.set((JSONObject) json);
		return Unit.INSTANCE;
	}

	@Test public void postJsonDeliversTheParsedReplyOnTheMainLooper() throws Exception
	{
		// The reply arrives asynchronously, so the test polls until the callback has stored it.
		ContentApi.INSTANCE.postJson(2, this::record, new JSONObject().put("email", "ana@uncover.example").put("password", "houston2026"));
		StubBackend.idleUntil(() -> reply.get() != null);
		assertEquals(0, reply.get().getInt("error"));
		assertEquals("ana@uncover.example", reply.get().getString("email"));
		assertTrue(reply.get().getBoolean("member"));
		// Delivery happens on the main looper's thread, so the callback may touch UI directly.
		assertSame(Looper.getMainLooper().getThread(), replyThread.get());

		// Cleared so the next wait sees only the second reply.
		reply.set(null);
		// A null body still gets a reply, here a list of three products.
		ContentApi.INSTANCE.sendRequest(9, this::record, null);
		StubBackend.idleUntil(() -> reply.get() != null);
		assertEquals(3, reply.get().getJSONArray("products").length());
	}

	@Test public void theClientAddsJsonDateCacheAndBearerHeaders() throws Exception
	{
		mock.enqueue(new MockResponse().setBody("{}"));
		mock.start();
		// The response is closed at once; only the recorded request is checked.
		ContentApi.client.newCall(new Request.Builder().url(mock.url("/news")).build()).execute().close();
		RecordedRequest request = mock.takeRequest();
		assertEquals("application/json", request.getHeader("Accept"));
		// The Date header uses the HTTP date form: three-letter day and month, a two-digit day, a
		// four-digit year and a GMT time.
		assertTrue(request.getHeader("Date").matches("\\w{3}, \\d{2} \\w{3} \\d{4} \\d{2}:\\d{2}:\\d{2} GMT"));
		assertEquals("max-age=300, private, must-revalidate", request.getHeader("Cache-Control"));
		assertEquals("Bearer token-1", request.getHeader("Authorization"));
	}

	@Test public void noStoredPreferencesStopsTheRequest() throws Exception
	{
		// Without preferences the client fails with Kotlin's uninitialized-property error before
		// anything reaches the network, so the server counts no requests.
		AppHelpers.mPrefs = null;
		mock.start();
		try
		{
			StudioApi.client.newCall(new Request.Builder().url(mock.url("/history")).build()).execute();
			fail();
		}
		catch (UninitializedPropertyAccessException expected)
		{
			assertEquals(0, mock.getRequestCount());
		}
	}

	@Test public void failedCallsAreRetriedFiveTimesThenGiveTheCallbackAnEmptyObject() throws Exception
	{
		// Seven failures are queued but only six get used: the first attempt plus five retries.
		for (int i = 0; i < 7; i++)
			mock.enqueue(new MockResponse().setResponseCode(500).setBody("{\"error\":1}"));
		mock.start();
		ContentApi.client.newCall(new Request.Builder().url(mock.url("/news")).build()).enqueue(new ContentCallback(this::record));
		StubBackend.idleUntil(() -> reply.get() != null);
		// After the last retry the callback gets an empty JSON object, not the error body.
		assertEquals("{}", reply.get().toString());
		assertEquals(6, mock.getRequestCount());
		// each failed reply is closed before the retry, so one connection carries them all
		for (int i = 0; i < 6; i++)
			assertEquals(i, mock.takeRequest().getSequenceNumber());

		reply.set(null);
		// With the server down the call cannot connect at all, yet StudioCallback still hands its
		// callback an empty object.
		mock.shutdown();
		StudioApi.client.newCall(new Request.Builder().url(mock.url("/history")).build()).enqueue(new StudioCallback(this::record));
		StubBackend.idleUntil(() -> reply.get() != null);
		assertEquals("{}", reply.get().toString());
	}

	private static Response reply(int code, String text, AtomicBoolean closed)
	{
		// A body over an in-memory buffer whose close only sets the flag, so the test can see
		// whether the callback closed it.
		ResponseBody body = new ResponseBody()
		{
			private final Buffer source = new Buffer().writeUtf8(text);
			@Override public MediaType contentType() { return null; }
			@Override public long contentLength() { return source.size(); }
			@Override public BufferedSource source() { return source; }
			@Override public void close() { closed.set(true); }
		};
		Request request = new Request.Builder().url("http://127.0.0.1/news").build();
		return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("reply").body(body).build();
	}

	@Test public void failedRepliesAreClosedAndUnreadableOnesGiveAnEmptyObject() throws Exception
	{
		Call call = ContentApi.client.newCall(new Request.Builder().url("http://127.0.0.1/news").build());
		for (Callback callback : new Callback[] { new ContentCallback(this::record), new StudioCallback(this::record) })
		{
			AtomicBoolean closed = new AtomicBoolean();
			// For a 500 reply the callback must close the body.
			callback.onResponse(call, reply(500, "{\"error\":1}", closed));
			assertTrue(closed.get());
			reply.set(null);
			// A success status whose body is not JSON also ends in an empty object.
			callback.onResponse(call, reply(200, "<html>busy</html>", closed));
			StubBackend.idleUntil(() -> reply.get() != null);
			assertEquals("{}", reply.get().toString());
		}
	}

	@Test public void theFirstActivityAddsTheAppParametersAndTheOfflineCacheControl() throws Exception
	{
		// Cleared so the launch has to supply the preferences; without them the request would fail
		// as it does in noStoredPreferencesStopsTheRequest.
		AppHelpers.mPrefs = null;
		com.talrinia.uncoverhouston.MainActivityTest.launch(com.talrinia.uncoverhouston.MainActivityTest.launcher());
		mock.enqueue(new MockResponse().setBody("{}"));
		mock.enqueue(new MockResponse().setBody("{}"));
		mock.start();
		ContentApi.client.newCall(new Request.Builder().url(mock.url("/news")).build()).execute().close();
		RecordedRequest online = mock.takeRequest();
		// Once the activity has run, requests gain a tz parameter with the device's time zone id
		// and an app parameter with the package name.
		assertEquals(java.util.TimeZone.getDefault().getID(), online.getRequestUrl().queryParameter("tz"));
		assertEquals("com.talrinia.uncoverhouston", online.getRequestUrl().queryParameter("app"));
		// A single Cache-Control value shows the online header is set once, not added twice.
		assertEquals(1, online.getHeaders().values("Cache-Control").size());

		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the client lets the cache answer with stale data by adding a
		// max-stale directive.
		org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		StudioApi.client.newCall(new Request.Builder().url(mock.url("/history")).build()).execute().close();
		assertTrue(mock.takeRequest().getHeaders().values("Cache-Control").contains("max-stale=86400"));
	}

	@Test public void aSuccessAfterAFailureEndsTheRetries() throws Exception
	{
		mock.enqueue(new MockResponse().setResponseCode(503));
		mock.enqueue(new MockResponse().setBody("{\"error\":0}"));
		mock.start();
		// The 503 is retried and the success that follows ends the retries, so only two requests
		// reach the server.
		assertNotEquals(503, ContentApi.client.newCall(new Request.Builder().url(mock.url("/news")).build()).execute().code());
		assertEquals(2, mock.getRequestCount());
	}
}
