/*
 * Returns the Random held in its RandomHolder; a null from get() makes checkNotNullExpressionValue
 * throw a NullPointerException naming the expression instead of returning null.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class ThreadLocalRandom extends PlatformRandom {
  public final RandomHolder randomStorage = new RandomHolder();

  @Override
  public Random getRandom() {
    Object object = this.randomStorage.get();
    Intrinsics.checkNotNullExpressionValue(object, "implStorage.get()");
    return (Random) object;
  }
}
