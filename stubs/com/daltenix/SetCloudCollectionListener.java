package com.daltenix;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public interface SetCloudCollectionListener {
    void collectionReady();

    void setCollectionFailed(DalteNixError error);
}
