package com.google.ar.sceneform.ux;

import androidx.fragment.app.Fragment;

/** Stand-in for Sceneform's AR fragment (Sceneform is not served): only what the app uses. */
public class ArFragment extends Fragment {
    /** A listener the app registers on the AR fragment. */
    public interface a_2 {
    }
}
