package app.net.interceptors;

import functions.NoArgFunction;

import http.ContentType;

import lambdas.LambdaBase;

/**
 * Supplies the JSON media type with a UTF-8 charset. It is parsed once, on first use of
 * ContentApi.jsonMediaType.
 */
public final class ContentJsonMediaType extends LambdaBase implements NoArgFunction {
    public static final ContentJsonMediaType INSTANCE = new ContentJsonMediaType();

    public ContentJsonMediaType() {
        super(0);
    }

    @Override
    public Object invoke() {


        return ContentType.parse("application/json; charset=utf-8");
    }
}
