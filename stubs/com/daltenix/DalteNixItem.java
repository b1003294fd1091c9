package com.daltenix;

import org.json.JSONObject;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class DalteNixItem {
    protected final String itemId;
    protected final String custom;
    protected final boolean ar;

    public DalteNixItem(JSONObject json) {
        itemId = json.optString("uuid");
        custom = json.optString("custom");
        ar = json.optBoolean("ar");
    }

    public boolean isAR() {
        return ar;
    }

    public String getCustom() {
        return custom;
    }

    public String getItemId() {
        return itemId;
    }
}
