package topics;

/** The push topics the app follows; MainActivity names the topic itself. */
public final class AppTopics {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
