package com.daltenix;

import org.json.JSONObject;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class DalteNixContentImageButton extends DalteNixContent {
    public String mButtonUri;
    public String mButtonPressedUri;

    public DalteNixContentImageButton(String normalUri, String pressedUri) {
        super(3);
        mButtonUri = normalUri;
        mButtonPressedUri = pressedUri;
    }

    public DalteNixContentImageButton(JSONObject json) throws CraftARSDKException {
        super(json);
        mButtonUri = json.optString("image_url");
        mButtonPressedUri = json.optString("pressed_image_url");
    }
}
