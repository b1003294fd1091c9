/*
 * Handles the OkHttp outcome of ContentApi requests. On failure it logs the URL and dispatches
 * null. On a response it reads the whole body as UTF-8 text and parses it as a JSON object,
 * leaving null for an error status or unparsable text. Every path that does not throw ends in
 * ContentApi.dispatch, so the callback receives a JSON object on the main thread.
 */
package app.net.interceptors;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Charsets;

public final class ContentCallback implements Callback {
	public final Function1<JSONObject, Unit> callback;

	public ContentCallback(Function1<? super JSONObject, Unit> callback) {
		// The unchecked cast only narrows the wildcard type; the same function object is stored.
		this.callback = (Function1<JSONObject, Unit>) callback;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(e, "e");
		Timber.e(e, Intrinsics.stringPlus("Could not execute request: ", call.request().url()));
		// dispatch turns this null into an empty JSON object.
		ContentApi.dispatch(ContentApi.INSTANCE, callback, null);
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		try {
			Intrinsics.checkNotNullParameter(call, "call");

			ContentApi api = ContentApi.INSTANCE;
			Function1<JSONObject, Unit> callback = this.callback;
			boolean successful = response.isSuccessful();
			JSONObject json = null;
			if (successful) {
				ResponseBody body = response.body();
				InputStream stream;
				// With no body the text becomes "". JSONObject then throws for empty or non-JSON
				// text, and json stays null, so the callback gets an empty object.
				if (body == null) {
					stream = null;
				} else {
					stream = body.source().inputStream();
				}
				BufferedReader reader;
				if (stream == null) {
					reader = null;
				} else {
					Charset charset = Charsets.UTF_8;
					InputStreamReader streamReader = new InputStreamReader(stream, charset);
					// An InputStreamReader is not a BufferedReader, so it is wrapped in an
					// 8192-character buffer.
					if ((Object) streamReader instanceof BufferedReader) {
						reader = (BufferedReader) (Object) streamReader;
					} else {
						reader = new BufferedReader(streamReader, 8192);
					}
				}
				String text;
				if (reader == null) {
					text = null;
				} else {
					try {
						// readText reads until the end of the stream, loading the whole body into
						// memory.
						text = TextStreamsKt.readText(reader);
					} catch (Throwable e) {
						try {
							throw e;
						} finally {
							// When reading fails, the reader is closed with the failure attached
							// as the cause, then the failure propagates.
							CloseableKt.closeFinally(reader, e);
						}
					}
				}
				// The reader is closed after a successful read; Kotlin's closeFinally does nothing
				// for a null reader.
				CloseableKt.closeFinally(reader, null);
				String content = text == null ? "" : text;
				try {
					json = new JSONObject(content);
				} catch (JSONException e) {
					Timber.e(e, Intrinsics.stringPlus("Could not read the reply of ", call.request().url()));
				}
			} else {
				// An error status logs the URL, code and message and closes the response without
				// reading its body.
				Timber.e(new StringBuilder("Request '").append(call.request().url())
						.append("' not successful ").append(response.code()).append(": ").append((Object) response.message()).toString());
				response.close();
			}

			ContentApi.dispatch(api, callback, json);
		} catch (Throwable undeclared) {
			// Rethrows any throwable unwrapped, including checked ones such as a read failure,
			// even though only IOException is declared.
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Erasure of T lets a checked throwable pass without a throws clause; the RuntimeException
	 * return type lets callers write throw sneakyThrow(...).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
