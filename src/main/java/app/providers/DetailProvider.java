package app.providers;

import app.inject.Supplier;

/**
 * Each get call builds a new Detail, and the holder class gives one shared provider.
 */
public final class DetailProvider implements Supplier {
    public static final class InstanceHolder {
        public static final DetailProvider INSTANCE = new DetailProvider();
    }

    @Override
    public Object get() {
        return new Detail();
    }
}
