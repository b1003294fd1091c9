package com.daltenix;

import org.json.JSONArray;
import org.json.JSONObject;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class DalteNixContent extends DalteNixContentBase {
    public int mType;
    public String mId;
    public String mHyperlinkUrl = "";
    public float[] mTranslation = {0, 0, 0};
    public float[] mRotation = {1, 0, 0, 0, 1, 0, 0, 0, 1};
    public float[] mScale = {1, 1, 1};
    public float mAlpha = 1;
    public int mWrapMode;
    public boolean mDrawsOffTracking;
    public DalteNixTouchEventInterface.OnContentClickListener mClickListener;
    public DalteNixTouchEventInterface.OnTouchEventListener mTouchListener;

    protected DalteNixContent(int type) {
        mType = type;
    }

    public DalteNixContent(JSONObject json) throws CraftARSDKException {
        mType = contentTypeFromJSON(json);
        mId = json.optString("id");
        mHyperlinkUrl = json.optString("hyperlink_url");
        mAlpha = (float) json.optDouble("alpha", 1);
        mTranslation = floats(json.optJSONArray("translation"), mTranslation);
        mScale = floats(json.optJSONArray("scale"), mScale);
    }

    private static float[] floats(JSONArray array, float[] fallback) {
        if (array == null) {
            return fallback;
        }
        float[] values = new float[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) array.optDouble(i);
        }
        return values;
    }

    /** The user tapped the content. */
    public void click() {
        if (mClickListener != null) {
            mClickListener.onClick(this);
        }
    }

    public float getAlpha() { return mAlpha; }

    public void setAlpha(float alpha) { mAlpha = alpha; }

    public float[] getScale() { return mScale; }

    public void setScale(float[] scale) { mScale = scale; }

    public float[] getTranslation() { return mTranslation; }

    public void setTranslation(float[] translation) { mTranslation = translation; }

    public float[] getRotationMatrix() { return mRotation; }

    public void setRotationMatrix(float[] rotation) { mRotation = rotation; }

    public int getWrapMode() { return mWrapMode; }

    public void setWrapMode(int wrapMode) { mWrapMode = wrapMode; }

    public void setContentClickListener(DalteNixTouchEventInterface.OnContentClickListener listener) {
        mClickListener = listener;
    }

    public void setContentTouchEventListener(DalteNixTouchEventInterface.OnTouchEventListener listener) {
        mTouchListener = listener;
    }
}
