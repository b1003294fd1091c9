/*
 * Supplies ContentApi's lazy base URL from the "api.content.url" system property, falling back to
 * a built-in default; HttpUrl.parse returns null for malformed text.
 */
package app.net.interceptors;

import kotlin.jvm.functions.Function0;

import okhttp3.HttpUrl;

import kotlin.jvm.internal.Lambda;

public final class ContentBaseUrlProvider extends Lambda implements Function0 {
    public static final ContentBaseUrlProvider INSTANCE = new ContentBaseUrlProvider();

    public ContentBaseUrlProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return HttpUrl.parse(System.getProperty("api.content.url", "https://service-a.example/api/"));
    }
}
