package com.daltenix;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class DalteNixItemAR extends DalteNixItem {
    private final List<DalteNixContentBase> contents = new ArrayList<>();

    public DalteNixItemAR(JSONObject json) throws CraftARSDKException {
        super(json);
        JSONArray array = json.optJSONArray("contents");
        for (int i = 0; array != null && i < array.length(); i++) {
            contents.add(DalteNixContentFactoryBase.getFactory().contentFromJSONObject(array.optJSONObject(i)));
        }
    }

    /** A copy of the item's contents. */
    public List<DalteNixContentBase> getContents() {
        return new ArrayList<>(contents);
    }

    public void addContent(DalteNixContentBase content) {
        contents.add(content);
    }

    public void removeContent(DalteNixContentBase content) {
        contents.remove(content);
    }
}
