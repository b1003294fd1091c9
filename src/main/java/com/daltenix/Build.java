package com.daltenix;

import java.lang.reflect.Method;

/**
 * Class for storing global and logging constants
 */
class Build {
    /**
     * Use Build.setup to initialize the build with the correct variables specific to the target platform
     */
    public static void setup(){
        // Returns at once after a successful run. setupDone is set only when the reflective call
        // completes, so a failed attempt is retried on the next call.
        if(setupDone) return;
        
        try {
            // reading the field runs the static initializer of BuildSetup
            int initTrigger = BuildSetup.initTrigger;
            // run init process
            Class<?> initClass = Class.forName("com.daltenix.BuildSetup");
            Method setupMethod = initClass.getMethod("setup");
            setupMethod.invoke(null);
            setupDone=true;
        } catch (Exception e) {
            // Any failure, such as a missing class or method, is only printed. Build then keeps
            // its defaults of -1 and empty strings.
            e.printStackTrace();
        }
    }

    private static boolean setupDone = false;
    
    /**
     * Integer representing the major version of the SDK
     */
    public static int VERSION_MAJOR_CODE = -1;
    /**
     * String representing the target API for the SDK
     */
    public static String SDK_CODENAME = "";
    /**
     * String representing the precise version of the SDK
     */
    public static String SDK_VERSION = "";
    /**
     * Enables or disables release of camera buffer automatically
     */
    public static boolean autoReleaseCameraBuffer = false;
    /**
     * Enables or Disables Debug mode Logging
     */
    public static final boolean DEBUG = false;
    /**
     * Specify if processing frames immediately is wanted or not
     */
    public static boolean processTrackingFrameImmediately = false;
    /**
     * Specify if the SDK is used in conjunction to Unity
     */
    public static boolean isUnity = false;
}
