package com.daltenix;

/* Stand-in for the AR image-recognition SDK (not served): only what the app uses. */
public class DalteNixError {
    private final String message;

    public DalteNixError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
