package com.daltenix;

import java.util.ArrayList;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public interface DalteNixSearchResponseHandler {
    void searchFailed(DalteNixError error, int resultCode);

    void searchResults(ArrayList<DalteNixResult> results, long resultCode, int status);
}
