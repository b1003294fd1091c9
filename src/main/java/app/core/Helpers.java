/*
 * Small static helpers for string concatenation and a scaled float, plus two lookups from integer
 * codes to fixed strings: cipher transformation names for codes 1 to 3 and event messages for
 * codes 1 to 9.
 */
package app.core;

import com.google.android.filament.utils.Float4;

public final class Helpers {
   public static String appendInt(String s, int i) {return s + Integer.toString(i);}

   public static String joinStrings(String s1, String s2) {return s1 + s2;}

   /**
    * Returns the z component times f1 plus f2; for z 2, f1 3 and f2 1 the result is 7.
    */
   public static float scaleAndOffset(Float4 f4, float f1, float f2) { return (f4.getZ() * f1) + f2;}
   public static int[] getModes() {
      return CipherModes.upTo(3);
   }
   public static String getCipherTransformation(int i) {
      if (i == 1) {
         return "";
      } else if (i == 2) {
         return "AES/CBC/PKCS7Padding";
      } else if (i == 3) {
         return "AES/CBC/PKCS5Padding";
      } else {
         // A code outside 1 to 3 throws NullPointerException through throw null.
         throw null;
      }
   }
   public static String getEventMessage(int i) {
      if (i == 1) {
         return "DO_NOT_FLUSH";
      } else if (i == 2) {
         return "Sticky set is complete";
      } else if (i == 3) {
         return "App State has changed";
      } else if (i == 4) {
         return "Session Finalized";
      } else if (i == 5) {
         return "App crashed";
      } else if (i == 6) {
         return "Force to Flush";
      } else if (i == 7) {
         return "App Started";
      } else if (i == 8) {
         return "Push Token Refreshed";
      } else if (i == 9) {
         return "Delete Data";
      } else {
         // A code outside 1 to 9 throws NullPointerException through throw null.
         throw null;
      }
   }
}
