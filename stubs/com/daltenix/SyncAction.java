package com.daltenix;

import org.json.JSONObject;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
class SyncAction {
    public final String action;
    public final String key;
    public final JSONObject[] items;

    SyncAction(String action, String key, JSONObject... items) {
        this.action = action;
        this.key = key;
        this.items = items;
    }
}
