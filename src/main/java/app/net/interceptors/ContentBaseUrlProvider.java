package app.net.interceptors;

import functions.NoArgFunction;

import http.WebAddress;

import lambdas.LambdaBase;

/**
 * Supplies the content service base URL. It is parsed once, on first use of ContentApi.baseUrl.
 */
public final class ContentBaseUrlProvider extends LambdaBase implements NoArgFunction {
    public static final ContentBaseUrlProvider INSTANCE = new ContentBaseUrlProvider();

    public ContentBaseUrlProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return WebAddress.parse("https://service-a.example/api/");
    }
}
