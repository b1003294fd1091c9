/*
 * Provider that makes a new EventDetailsFragment on each get; InstanceHolder keeps one lazily
 * built provider.
 */
package app.providers;

import javax.inject.Provider;

public final class DetailProvider implements Provider {
    public static final class InstanceHolder {
        public static final DetailProvider INSTANCE = new DetailProvider();
    }

    @Override
    public Object get() {
        return new app.events.EventDetailsFragment();
    }
}
