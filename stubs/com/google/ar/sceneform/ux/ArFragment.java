package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.sceneform.ArSceneView;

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
    public OnTapArPlaneListener onTapArPlaneListener;
    private ArSceneView sceneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Just a bare scene view: no ARCore session or camera starts, so taps reach the listener
        // only through tapPlane.
        sceneView = new ArSceneView(inflater.getContext());
        return sceneView;
    }

    public ArSceneView getArSceneView() {
        return sceneView;
    }

    /** The user tapped a plane the camera sees. */
    public void tapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent) {
        if (onTapArPlaneListener != null) {
            onTapArPlaneListener.onTapPlane(hitResult, plane, motionEvent);
        }
    }
}
