/*
 * Holds a shared logger tagged CommonUtils with an empty second argument.
 */
package mlkit.common;

import support.Logger;

public class CommonConstants {

    public static final Logger logger = new Logger("CommonUtils", "");
}
