/*
 * Builds a message by replacing each %s in a template with the next argument's text, without
 * failing when an argument's toString throws. Arguments are first turned into strings, then placed
 * into placeholders in order, and any left over are listed in brackets at the end.
 */
package app.collect;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

public final class StringFormat {
    public static String lenientFormat(@CheckForNull String template, @CheckForNull Object... args) {
        // A null template is formatted as the text "null".
        template = String.valueOf(template);
        Logger logger;
        StringBuilder stringBuilder;
        int i = 0;
        while (true) {
            String text;
            if (i >= args.length) {
                break;
            }
            // The args array is overwritten with these strings, so a caller passing its own array
            // sees it changed.
            Object arg = args[i];
            if (arg != null) {
                try {
                    text = arg.toString();
                } catch (Exception e) {
                    String name = arg.getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(arg));
                    String objectName = name + "@" + hexString;
                    logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    stringBuilder = new StringBuilder("Exception during lenientFormat for ");
                    stringBuilder.append(objectName);
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", stringBuilder.toString(), e);
                    text = "<" + objectName + " threw " + e.getClass().getName() + ">";
                }
            } else {
                text = "null";
            }
            args[i] = text;
            i++;
        }
        // Room for about 16 characters per argument plus the template.
        stringBuilder = new StringBuilder((args.length * 16) + template.length());
        int argIndex = 0;
        int templateStart = 0;
        // Extra %s placeholders with no argument left are copied as plain text.
        while (argIndex < args.length) {
            i = template.indexOf("%s", templateStart);
            if (i == -1) {
                break;
            }
            stringBuilder.append(template, templateStart, i);
            stringBuilder.append(args[argIndex]);
            templateStart = i + 2;
            argIndex++;
        }
        // Copies the template tail after the last used placeholder; for "a %s b %s" with args 1,
        // 2, 3 this yields "a 1 b 2", and then " [3]" is added.
        stringBuilder.append(template, templateStart, template.length());
        // Arguments without a placeholder are appended in brackets
        if (argIndex < args.length) {
            stringBuilder.append(" [");
            stringBuilder.append(args[argIndex]);
            for (i = argIndex + 1; i < args.length; i++) {
                stringBuilder.append(", ");
                stringBuilder.append(args[i]);
            }
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }
}
