package com.daltenix;

import org.json.JSONObject;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public abstract class DalteNixContentFactoryBase {
    private static DalteNixContentFactoryBase factory = new DalteNixContentFactory();

    public static void setFactory(DalteNixContentFactoryBase newFactory) {
        factory = newFactory;
    }

    public static DalteNixContentFactoryBase getFactory() {
        return factory;
    }

    public abstract DalteNixContent contentFromJSONObject(JSONObject json) throws CraftARSDKException;
}
