package com.daltenix;

import org.json.JSONObject;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class DalteNixItemARFactory extends DalteNixItemFactory {
    @Override
    public DalteNixItem itemFromJSONObject(JSONObject json) throws CraftARSDKException {
        return json.optBoolean("ar") ? new DalteNixItemAR(json) : new DalteNixItem(json);
    }
}
