package app.collect;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

public final class StringFormat {
    /**
     * Each argument is turned into a string first, overwriting the caller's array in place. For
     * example, ("a %s b", 1, 2) gives "a 1 b [2]", and unmatched "%s" stay literal.
     */
    public static String lenientFormat(@CheckForNull String str, @CheckForNull Object... objArr) {
        // A null template is formatted as the text "null".
        str = String.valueOf(str);
        Logger logger;
        StringBuilder stringBuilder;
        int i = 0;
        while (true) {
            String obj2;
            if (i >= objArr.length) {
                break;
            }
            Object obj = objArr[i];
            if (obj != null) {
                try {
                    obj2 = obj.toString();
                } catch (Exception e) {
                    String name = obj.getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(obj));
                    String objectName = name + "@" + hexString;
                    logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    stringBuilder = new StringBuilder("Exception during lenientFormat for ");
                    stringBuilder.append(objectName);
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", stringBuilder.toString(), e);
                    obj2 = "<" + objectName + " threw " + e.getClass().getName() + ">";
                }
            } else {
                obj2 = "null";
            }
            objArr[i] = obj2;
            i++;
        }
        // The capacity guess is 16 characters per argument plus the template length. For example,
        // 2 arguments and a 6-character template give 38.
        stringBuilder = new StringBuilder((objArr.length * 16) + str.length());
        int i2 = 0;
        int i3 = 0;
        while (i2 < objArr.length) {
            i = str.indexOf("%s", i3);
            if (i == -1) {
                break;
            }
            stringBuilder.append(str, i3, i);
            stringBuilder.append(objArr[i2]);
            // The search resumes after the two-character placeholder, so text produced by an
            // argument is never scanned.
            i3 = i + 2;
            i2++;
        }
        stringBuilder.append(str, i3, str.length());
        // Arguments without a placeholder are appended in brackets
        if (i2 < objArr.length) {
            stringBuilder.append(" [");
            stringBuilder.append(objArr[i2]);
            for (i = i2 + 1; i < objArr.length; i++) {
                stringBuilder.append(", ");
                stringBuilder.append(objArr[i]);
            }
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }
}
