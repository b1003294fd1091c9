package com.daltenix;

import java.io.IOException;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public abstract class CRSConnect {
    /** Told the recognition service's status code and body. */
    public interface NetworkCallback {
        void onResult(int status, String body);
    }

    public abstract void search(SearchParams params, NetworkCallback callback) throws IOException;
}
