/*
 * Process-wide store that reads sign-in values from a private shared preferences file. A single
 * instance is created lazily under a static lock and bound to the application context, and each
 * read takes the instance's own lock.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

public class SignInStore {
  public static final Lock instanceLock;
  @GuardedBy("instanceLock")
  public static SignInStore instance = null;

  public final Lock lock;
  @GuardedBy("lock")
  public final SharedPreferences prefs;

  public final String getString(String key) {
    this.lock.lock();
    try {
      // Returns null when the key is absent.
      return this.prefs.getString(key, null);
    } finally {
      this.lock.unlock();
    }
  }

  public static SignInStore getInstance(Context context) {
    Objects.requireNonNull(context, "null reference");
    instanceLock.lock();
    try {
      // Checked and set while holding instanceLock, so concurrent first calls create only one
      // store.
      if (instance == null) {
        instance = new SignInStore(context.getApplicationContext());
      }
      SignInStore store = instance;
      instanceLock.unlock();
      return store;
    } catch (Throwable th) {
      instanceLock.unlock();
      throw th;
    }
  }

  public SignInStore(Context context) {
    this.lock = new ReentrantLock();
    this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
  }

  static {
    instanceLock = new ReentrantLock();
  }
}
