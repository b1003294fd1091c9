package lighting;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;

import math.Quaternion;
import math.Vector3;

/** Stand-in for Sceneform's anchor node (Sceneform is not served): a node placed at an anchor. */
public class AnchorNode extends Node {
    public Anchor anchor;

    public AnchorNode(Anchor anchor) {
        setAnchor(anchor);
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
        // Copies the anchor's pose once; Sceneform's anchor node keeps following its anchor every
        // frame.
        Pose pose = anchor.getPose();
        worldPosition.set(new Vector3(pose.tx(), pose.ty(), pose.tz()));
        worldRotation.set(new Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw()));
        dispatchTransformChanged(63, this);
    }
}
