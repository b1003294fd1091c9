package com.google.firebase;

/**
 * Stand-in for Firebase common's registrar: its value sanitiser is not public API. Makes a value
 * safe for a user-agent component, where '/' separates name and version and ' ' separates entries.
 */
public final class FirebaseCommonRegistrar {
    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
