package com.google.ar.sceneform.ux;

/** Stand-in for a Sceneform UX class (Sceneform is not served): only what the app uses. */
public class a_2 {
    /** A listener the app registers on the AR scene. */
    public interface c_2 {
    }
}
