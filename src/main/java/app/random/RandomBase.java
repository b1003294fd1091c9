/*
 * Abstract source of random integers with a shared Default instance whose nextInt delegates to the
 * platform generator obtained from PlatformSupport.
 */
package app.random;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import platform.PlatformSupport;

abstract public class RandomBase {

    abstract public int nextInt();

    /**
     * Default is created before platformRandom is assigned, which is fine because nextInt reads
     * platformRandom only when called, after class initialization has finished.
     */
    public static final DefaultRandom Default = new DefaultRandom(null);
    public static final RandomBase platformRandom = PlatformSupport.INSTANCE.defaultRandom();

    public static final class DefaultRandom extends RandomBase implements Serializable {

        public DefaultRandom(DefaultConstructorMarker marker) {
        }

        @Override
        public int nextInt() {
            return RandomBase.platformRandom.nextInt();
        }
    }

}
