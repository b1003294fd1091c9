package app.net.interceptors;

import functions.SingleArgFunction;

import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;
import http.RealHttpCall;
import http.ResponsePayload;

import intrinsics.IntrinsicsKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import lazy.UnitValue;

import log.AppLog;

import org.json.JSONObject;

import text.TextCharsets;

import util.CloseUtils;

/**
 * Converts a response into a JSONObject and passes it to ContentApi.dispatch. Failures and
 * non-success responses dispatch an empty object.
 */
public final class ContentCallback implements HttpCallback {
	public final SingleArgFunction<JSONObject, UnitValue> callback;

	public ContentCallback(SingleArgFunction<? super JSONObject, UnitValue> par1) {
		callback = (SingleArgFunction<JSONObject, UnitValue>) par1;
	}

	@Override
	public void onFailure(HttpCall call, IOException e) {
		IntrinsicsKt.checkNotNullParameter(call, "call");
		IntrinsicsKt.checkNotNullParameter(e, "e");
		AppLog.logError(e, IntrinsicsKt.concat("Could not execute request: ", ((RealHttpCall) call).originalRequest.url));
		ContentApi.dispatch(ContentApi.INSTANCE, callback, null);
	}

	@Override
	public void onResponse(HttpCall call, HttpResponse response) throws IOException {
		try {
			IntrinsicsKt.checkNotNullParameter(call, "call");

			ContentApi api = ContentApi.INSTANCE;
			SingleArgFunction<JSONObject, UnitValue> callback = this.callback;
			boolean successful = response.isSuccessful();
			JSONObject json = null;
			if (successful) {
				ResponsePayload body = response.body;
				InputStream stream;
				// With no body the text becomes "". JSONObject then throws for empty or non-JSON
				// text, that exception leaves onResponse, and dispatch is not reached.
				if (body == null) {
					stream = null;
				} else {
					stream = body.source().inputStream();
				}
				BufferedReader reader;
				if (stream == null) {
					reader = null;
				} else {
					Charset charset = TextCharsets.UTF_8;
					InputStreamReader streamReader = new InputStreamReader(stream, charset);
					// A newly created InputStreamReader is never a BufferedReader, so this always
					// wraps it in an 8192-char buffer.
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
						text = IntrinsicsKt.readText(reader);
					} catch (Throwable e) {
						// On a read failure the reader is closed with the failure attached, and
						// the original throwable is rethrown.
						try {
							throw e;
						} finally {
							CloseUtils.closeFinally(reader, e);
						}
					}
				}
				CloseUtils.closeFinally(reader, null);
				String content = text == null ? "" : text;
				json = new JSONObject(content);
			} else {
				// The log records the URL, status code and message. json stays null here, so the
				// callback gets an empty object.
				AppLog.logFailure(android.support.v4.media.b_2.i("Request '").append(((RealHttpCall) call).originalRequest.url)
						.append("' not successful ").append(response.code).append(": ").append((Object) response.message).toString());
			}

			ContentApi.dispatch(api, callback, json);
		} catch (Throwable undeclared) {
			// Rethrows any throwable unwrapped, including checked ones such as a JSON parse error,
			// even though only IOException is declared.
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * The cast to T is unchecked, so the original throwable is thrown unchanged.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
