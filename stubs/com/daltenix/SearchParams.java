package com.daltenix;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class SearchParams {
    public byte[] image;
    public String sdkVersion;
    public String appID;
    public String token;
}
