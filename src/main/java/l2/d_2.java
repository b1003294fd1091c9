package l2;

/** Holder of the report transformer type. */
public final class d_2 {
    /** Turns a report into the bytes that are sent. */
    public interface a_2 {
        Object apply(Object o);
    }
}
