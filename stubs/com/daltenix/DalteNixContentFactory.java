package com.daltenix;

import org.json.JSONObject;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class DalteNixContentFactory extends DalteNixContentFactoryBase {
    @Override
    public DalteNixContent contentFromJSONObject(JSONObject json) throws CraftARSDKException {
        switch (DalteNixContentBase.contentTypeFromJSON(json)) {
            case 1:
                return new DalteNixContentVideo(json);
            case 3:
                return new DalteNixContentImageButton(json);
            default:
                return new DalteNixContent(json);
        }
    }
}
