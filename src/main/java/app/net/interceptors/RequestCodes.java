/*
 * path maps a code to its URL segment and method maps it to its HTTP verb; the two lookups are
 * separate.
 */
package app.net.interceptors;

/**
 * The content service's request codes: the path segments each one adds to the base URL and its
 * HTTP method. Codes whose callers send a JSON body are posted; the others are plain reads.
 */
public final class RequestCodes {
    public static String path(int code) {
        switch (code) {
            case 1: return "register";
            case 2: return "login";
            case 3: return "forgot_password";
            case 4: return "events";
            case 5: return "announcements";
            case 7: return "product_info";
            case 8: return "news";
            case 9: return "products";
            // Code 6 has no case, so it throws like any code outside 1 to 9.
            default: throw new IllegalArgumentException("Unknown request code " + code);
        }
    }

    public static String method(int code) {
        // Example: 2 gives POST and 5 gives GET. method checks no code, so 0 gives POST even
        // though path(0) throws.
        return code <= 4 ? "POST" : "GET";
    }
}
