/*
 * One link in the ToStringHelper chain: an optional key, value and next node.
 */
package app.collect;

import javax.annotation.CheckForNull;

public class ValueNode {
    @CheckForNull
    public String key;
    @CheckForNull
    public ValueNode next;
    @CheckForNull
    public Object value;
}
