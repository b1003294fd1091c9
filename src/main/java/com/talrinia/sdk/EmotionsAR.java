/*
 * Exposes the scanner's licence token through a static getter; the field is private, so only this
 * class can set it.
 */
package com.talrinia.sdk;

/** The AR scanner's settings: the licence token the recognition service checks. */
public final class EmotionsAR {
    /** No licence token is configured in this build, so the service refuses every search. */
    private static String securityToken;

    public static String getSecurityToken() {
        return securityToken;
    }
}
