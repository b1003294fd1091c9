package com.daltenix;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class DalteNixResult {
    private final DalteNixItem item;

    public DalteNixResult(DalteNixItem item) {
        this.item = item;
    }

    public DalteNixItem getItem() {
        return item;
    }
}
