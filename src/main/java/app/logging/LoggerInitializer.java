/*
 * Under a lock on the LoggerRegistry class, checks a fixed pair of required-property flags,
 * creates the shared LoggerCache if none exists, and looks up a logger for a "common" options
 * value.
 */
package app.logging;

import com.google.firebase.components.ComponentContainer;

import eventlog.EventLogger;
import eventlog.LoggerCache;
import eventlog.LoggerOptions;
import eventlog.LoggerRegistry;

public final class LoggerInitializer {
  public LoggerInitializer(ComponentContainer componentContainer) {
    synchronized (LoggerRegistry.class) {
      // Both bits are set, so the value is 3 and the missing-properties branch is not taken.
      byte setFlags = (byte) ((byte) 1 | 2);
      if (setFlags != 3) {
        StringBuilder builder = new StringBuilder();
        if ((setFlags & 1) == 0) {
          builder.append(" enableFirelog");
        }
        if ((setFlags & 2) == 0) {
          builder.append(" firelogEventType");
        }
        throw new IllegalStateException("Missing required properties:".concat(builder.toString()));
      }
      LoggerOptions options = new LoggerOptions("common", true, 1);
      synchronized (LoggerRegistry.class) {
        // The cache is created lazily in a static field; the nested lock on the same class is
        // reentrant, so it cannot deadlock itself.
        if (LoggerRegistry.loggers == null) {
          LoggerRegistry.loggers = new LoggerCache();
        }
        EventLogger logger = (EventLogger) LoggerRegistry.loggers.get(options);
      }
    }
  }
}
