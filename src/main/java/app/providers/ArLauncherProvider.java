/*
 * Provides ArLauncherFragment instances on demand.
 */
package app.providers;

import javax.inject.Provider;
import launcher.ArLauncherFragment;

/**
 * Each get call builds a new ArLauncherFragment, and the holder class gives one shared provider.
 */
public final class ArLauncherProvider implements Provider {
    public static final class InstanceHolder {
        /**
         * Built the first time InstanceHolder is used, through lazy class initialization.
         */
        public static final ArLauncherProvider INSTANCE = new ArLauncherProvider();
    }

    @Override
    public Object get() {
        // A new fragment for each call, never cached.
        return new ArLauncherFragment();
    }
}
