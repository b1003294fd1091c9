package com.daltenix;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class CraftARSDKException extends Exception {
    public CraftARSDKException(String message) {
        super(message);
    }
}
