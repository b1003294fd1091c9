package subscriptions;

/** A listener registration that can be removed. */
public interface Subscription {
}
