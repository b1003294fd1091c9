package com.talrinia.sdk;

/** The AR scanner's settings: the licence token the recognition service checks. */
public final class EmotionsAR {
    private static String securityToken;

    public static void setSecurityToken(String token) {
        securityToken = token;
    }

    public static String getSecurityToken() {
        return securityToken;
    }
}
