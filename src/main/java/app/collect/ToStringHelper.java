/*
 * Collects key/value pairs in a singly linked chain of ValueNode and renders them as
 * className{key=value, ...}.
 */
package app.collect;

import java.util.Arrays;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class ToStringHelper {
    public final String className;
    /**
     * head is an empty sentinel that is never printed; tail is the last node, where add appends.
     */
    public final ValueNode head = new ValueNode();
    public ValueNode tail;

    public ToStringHelper(String className) {
        Objects.requireNonNull(className);
        ValueNode valueNode = this.head;
        this.tail = valueNode;
        this.className = className;
    }

    /**
     * Returns this so calls can be chained; duplicate keys are kept as separate entries.
     */
    public final ToStringHelper add(String key, @CheckForNull Object value) {
        ValueNode valueNode = new ValueNode();
        this.tail.next = valueNode;
        this.tail = valueNode;
        valueNode.value = value;
        valueNode.key = key;
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(32);
        builder.append(this.className);
        builder.append('{');
        ValueNode valueNode = this.head.next;
        String separatorStart = "";
        while (valueNode != null) {
            Object value = valueNode.value;
            builder.append(separatorStart);
            String key = valueNode.key;
            // A null key prints the value alone, with no '='.
            if (key != null) {
                builder.append(key);
                builder.append('=');
            }
            if (value == null || !value.getClass().isArray()) {
                builder.append(value);
            } else {
                // Strip the brackets added around the wrapping array
                String array = Arrays.deepToString(new Object[]{value});
                // deepToString handles nested and primitive arrays; an int[] {1, 2} becomes "[[1,
                // 2]]" and is cut to "[1, 2]".
                builder.append(array, 1, array.length() - 1);
            }
            valueNode = valueNode.next;
            // The separator is empty before the first pair and ", " after it.
            separatorStart = ", ";
        }
        builder.append('}');
        return builder.toString();
    }
}
