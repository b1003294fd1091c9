package com.daltenix;

import org.json.JSONObject;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public abstract class DalteNixContentBase {
    /** The content's type: 1 a video, 2 an image, 3 an image button. */
    public static int contentTypeFromJSON(JSONObject json) {
        return json.optInt("type");
    }
}
