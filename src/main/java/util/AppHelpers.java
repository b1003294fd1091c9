/*
 * Holds one static SharedPreferences reference, which is null until some code assigns it.
 */
package util;

import android.content.SharedPreferences;

/** The app's one shared-preferences holder, set once where the first activity is created. */
public final class AppHelpers {
    public static SharedPreferences mPrefs;
}
