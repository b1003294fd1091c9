/*
 * Gathers several unrelated services on one class. It holds a JSON report encoder, request
 * listener hooks that leave response streams unchanged, a reflective ViewModel factory, and
 * chunked logcat logging gated by a level and a disable flag. It also estimates a year-like device
 * performance class from total RAM, CPU core count and maximum CPU frequency. That estimate is
 * computed once and cached in a volatile static, so later calls ignore the context they pass.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.talrinia.uncoverhouston.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class AnalyticsAgent implements RequestListener, ReportTransformer, ViewModelProvider.Factory {
   public static final AnalyticsAgent instance = new AnalyticsAgent();
   public static final int[] attrIds = {
           R.attr.ambientEnabled, R.attr.cameraBearing, R.attr.cameraMaxZoomPreference, R.attr.cameraMinZoomPreference, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.latLngBoundsNorthEastLatitude, R.attr.latLngBoundsNorthEastLongitude, R.attr.latLngBoundsSouthWestLatitude, R.attr.latLngBoundsSouthWestLongitude, R.attr.liteMode, R.attr.mapType, R.attr.uiCompass, R.attr.uiMapToolbar, R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiScrollGesturesDuringRotateOrZoom, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop
   };
   public static AnalyticsAgent secondaryInstance;
   public static AnalyticsAgent primaryInstance;
   public static volatile Integer cachedMemoryClass;
   /**
    * Minimum priority that logMessage prints. With the default 5 (Log.WARN), only warnings, errors
    * and asserts get through.
    */
   public static int logLevel = 5;
   public static boolean loggingDisabled;
   /**
    * -1 marks an estimate that could not be made, so it is left out of the median.
    */
   public static void addValid(ArrayList<Integer> estimates, int estimate) {
      if (estimate != -1) {
         estimates.add(estimate);
      }
   }

   /**
    * When total memory is known, the result comes from RAM bands with CPU tie-breakers. For
    * example, exactly 1073741824 bytes with getMaxFrequency() returning 1400000 falls in the
    * second band and passes the 1300000 check, giving 2012.
    */
   public static int computeMemoryClass(Context context) {
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
      long totalMem = memoryInfo.totalMem;
      int yearClass;

      if (totalMem == -1L) {
         // total memory unknown: use the median of the core count, CPU frequency and RAM estimates
         ArrayList<Integer> estimates = new ArrayList<>();
         int cores = CpuInfo.getCoreCount();
         int coresClass;
         // A core count below 1 means the count is unknown, so it produces no estimate.
         if (cores < 1) {
            coresClass = -1;
         } else if (cores == 1) {
            coresClass = 2008;
         } else if (cores <= 3) {
            coresClass = 2011;
         } else {
            coresClass = 2012;
         }

         addValid(estimates, coresClass);
         long cpuFreq = CpuInfo.getMaxFrequency();
         int freqClass;
         if (cpuFreq == -1L) {
            freqClass = -1;
         } else if (cpuFreq <= 528000L) {
            freqClass = 2008;
         } else if (cpuFreq <= 620000L) {
            freqClass = 2009;
         } else if (cpuFreq <= 1020000L) {
            freqClass = 2010;
         } else if (cpuFreq <= 1220000L) {
            freqClass = 2011;
         } else if (cpuFreq <= 1520000L) {
            freqClass = 2012;
         } else if (cpuFreq <= 2020000L) {
            freqClass = 2013;
         } else {
            freqClass = 2014;
         }

         addValid(estimates, freqClass);
         ActivityManager.MemoryInfo ramInfo = new ActivityManager.MemoryInfo();
         ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(ramInfo);
         long ram = ramInfo.totalMem;
         int ramClass;
         if (ram <= 0L) {
            ramClass = -1;
         } else if (ram <= 201326592L) {
            ramClass = 2008;
         } else if (ram <= 304087040L) {
            ramClass = 2009;
         } else if (ram <= 536870912L) {
            ramClass = 2010;
         } else if (ram <= 1073741824L) {
            ramClass = 2011;
         } else if (ram <= 1610612736L) {
            ramClass = 2012;
         } else if (ram <= 2147483648L) {
            ramClass = 2013;
         } else {
            ramClass = 2014;
         }

         addValid(estimates, ramClass);
         // If no estimate was valid, the result is -1.
         if (estimates.isEmpty()) {
            yearClass = -1;
         } else {
            Collections.sort(estimates);
            // An odd count takes the middle element, so [2010, 2011, 2013] gives 2011. An even
            // count averages the two middle elements with integer division, so [2011, 2014] gives
            // 2011 + 3/2 = 2012.
            if ((estimates.size() & 1) == 1) {
               yearClass = estimates.get(estimates.size() / 2);
            } else {
               yearClass = estimates.get(estimates.size() / 2 - 1) + (estimates.get(estimates.size() / 2).intValue() - estimates.get(estimates.size() / 2 - 1).intValue()) / 2;
            }
         }
      } else if (totalMem <= 805306368L) {
         if (CpuInfo.getCoreCount() > 1) {
            yearClass = 2010;
         } else {
            yearClass = 2009;
         }
      } else if (totalMem <= 1073741824L) {
         if (CpuInfo.getMaxFrequency() >= 1300000) {
            yearClass = 2012;
         } else {
            yearClass = 2011;
         }
      } else if (totalMem <= 1610612736L) {
         if (CpuInfo.getMaxFrequency() < 1800000) {
            yearClass = 2012;
         } else {
            yearClass = 2013;
         }
      } else if (totalMem <= 2147483648L) {
         yearClass = 2013;
      } else if (totalMem > 3221225472L) {
         yearClass = 2015;
      } else {
         yearClass = 2014;
      }

      return yearClass;
   }

   public static void logMessage(int priority, String tag, String message) {
      if (!loggingDisabled && logLevel <= priority) {
         printLong(priority, tag, message);
      }
   }

   /**
    * Puts the throwable's stack trace after a newline and sends the text through the same level
    * check as plain messages.
    */
   public static void logError(int priority, String tag, String message, Throwable throwable) {
      StringBuilder text = new StringBuilder();
      text.append(message);
      text.append("\n");
      text.append(Log.getStackTraceString(throwable));
      logMessage(priority, tag, text.toString());
   }

   /**
    * Double-checked locking: the volatile field lets a non-null read skip the lock, and the second
    * check inside the lock stops two threads from both computing. The first caller's context
    * decides the value for the whole process.
    */
   public static int getMemoryClass(Context context) {
      if (cachedMemoryClass == null) {
         synchronized(AnalyticsAgent.class) {
            if (cachedMemoryClass == null) {
               cachedMemoryClass = computeMemoryClass(context);
            }
         }
      }
      return cachedMemoryClass;
   }

   // Logcat truncates long entries, so the message is written in chunks of 4000 characters
   public static void printLong(int priority, String tag, String message) {
      int length;
      if (TextUtils.isEmpty(message)) {
         length = 0;
      } else {
         length = message.length();
      }

      int start = 0;

      while(start < length) {
         int end;
         // For a 9000-character message the chunks are 0–4000, 4000–8000 and 8000–9000. An empty
         // or null message gives length 0 and prints nothing.
         if (4000 > length - start) {
            end = length;
         } else {
            end = start + 4000;
         }

         // Log.println returns the number of bytes written; a non-positive result stops the loop
         // and the remaining chunks are not printed.
         if (Log.println(priority, "FlurryAgent", message.substring(start, end)) <= 0) {
            return;
         }
         start = end;
      }
   }

   @Override
   public InputStream onResponseStream(TrackedRequest request, InputStream stream) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "request");
      return stream;
   }
   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      try {
         return modelClass.newInstance();
      } catch (InstantiationException e) {
         StringBuilder message = new StringBuilder("Cannot create an instance of ");
         message.append(modelClass);
         throw new RuntimeException(message.toString(), e);
      } catch (IllegalAccessException e) {
         StringBuilder message = new StringBuilder("Cannot create an instance of ");
         message.append(modelClass);
         throw new RuntimeException(message.toString(), e);
      }
   }
   @Override
   public Object apply(Object o) {
      // The cast rejects anything but Report, and requireNonNull rejects null.
      Report report = (Report)o;
      Objects.requireNonNull(report);
      ReportEncoder encoder = ReportEncoders.JSON;
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      // An IOException is swallowed, so the returned bytes hold whatever the encoder wrote before
      // it failed, possibly none.
      try {
         encoder.encode(report, stream);
      } catch (IOException ignored) {
      }

      return stream.toByteArray();
   }
   /**
    * This callback, onRequestFailed and onConnected all have empty bodies, so sent, failed and
    * connection events cause no action here.
    */
   @Override
   public void onRequestSent(TrackedRequest request) {
   }

   @Override
   public void onRequestFailed(TrackedRequest request, IOException exception) {
   }

   @Override
   public void onConnected(HttpURLConnection connection, TrackedRequest request) {
   }
}
