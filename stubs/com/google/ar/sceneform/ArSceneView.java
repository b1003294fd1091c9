package com.google.ar.sceneform;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.ar.core.Frame;

import lighting.Scene;

/** Stand-in for Sceneform's AR view (Sceneform is not served): the scene and the camera's frame. */
public class ArSceneView extends FrameLayout {
    public final Scene scene = new Scene(this);
    public Frame frame;

    public ArSceneView(Context context) {
        super(context);
    }

    /**
     * Returns the last assigned frame, null until one is set, rather than the current frame of a
     * running ARCore session.
     */
    public Frame getArFrame() {
        return frame;
    }

    public Scene getScene() {
        return scene;
    }
}
