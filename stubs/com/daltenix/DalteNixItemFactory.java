package com.daltenix;

import org.json.JSONObject;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class DalteNixItemFactory {
    private static DalteNixItemFactory factory = new DalteNixItemFactory();

    public static void setFactory(DalteNixItemFactory newFactory) {
        factory = newFactory;
    }

    public static DalteNixItemFactory getFactory() {
        return factory;
    }

    public DalteNixItem itemFromJSONObject(JSONObject json) throws CraftARSDKException {
        return new DalteNixItem(json);
    }
}
