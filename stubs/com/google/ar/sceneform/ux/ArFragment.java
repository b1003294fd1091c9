package com.google.ar.sceneform.ux;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;

/** Stand-in for Sceneform's AR fragment (Sceneform is not served): only what the app uses. */
public class ArFragment extends Fragment {
    /** A listener the app registers on the AR fragment. */
    public interface a_2 {
    }

    /** Told when the user taps a detected plane. */
    public interface OnTapArPlaneListener {
        void onTapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent);
    }

    public com.google.ar.sceneform.ux.a_2.c_2 k0;
    public a_2 n0;
    public OnTapArPlaneListener l0;
}
