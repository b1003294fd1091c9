package messaging;

/** The messaging client's state. */
public final class ClientConstants {
    public static int state;
}
