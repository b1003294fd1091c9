/*
 * Video content built from a JSON description. Its three lifecycle overrides catch only
 * NullPointerException, so any other exception still propagates.
 */
package com.daltenix;

import org.json.JSONObject;

/**
 * A DalteNixContentVideo that logs a NullPointerException from its lifecycle callbacks instead of throwing it
 */
public class ContentVideo extends DalteNixContentVideo {
    public ContentVideo(JSONObject jsonObject) throws CraftARSDKException {
        super(jsonObject);
    }

	@Override
	public void onAppFinish() {
		try {
			super.onAppFinish();
		} catch (NullPointerException e) {
			// Only the exception message is logged; the stack trace is dropped.
			CLog.e("could not finish video content: " + e.getMessage());
		}
	}

	@Override
	public void onAppPause() {
		try {
			super.onAppPause();
		} catch (NullPointerException e) {
			CLog.e("could not pause video content: " + e.getMessage());
		}
	}

	@Override
	public void onAppResume() {
		try {
			super.onAppResume();
		} catch (NullPointerException e) {
			CLog.e("could not resume video content: " + e.getMessage());
		}
	}
}
