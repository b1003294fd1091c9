/*
 * Moves a node to a tapped point on a detected plane, easing it there frame by frame, and
 * re-anchors it when the gesture is released. onTapDown selects the node when the tap lands on it
 * or a descendant, and records its forward direction in parent space. findPlaneHit hit-tests the
 * tap against the current AR frame and stores a target position and rotation in parent-local
 * space. onUpdate moves the node a fraction of the way toward each target per frame and clears
 * each target once it is close enough. onRelease swaps the parent AnchorNode's anchor for one at
 * the last hit without moving the node, then aims the targets at the new anchor's origin.
 */
package app.gesture;

import com.google.ar.core.Anchor;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.core.Trackable;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.ArSceneView;

import java.util.EnumSet;
import java.util.List;

import lighting.AnchorNode;
import lighting.FrameTime;
import lighting.Node;
import lighting.Parent;
import lighting.Scene;
import math.Quaternion;
import math.Vector3;
import util.CommonUtils;

public class PlaneDragNode extends TransformController {

    /**
     * Plane hit accepted last by findPlaneHit; onRelease creates the new anchor from it.
     */
    public HitResult lastHitResult;
    /**
     * Local position the node is easing toward; null means no move is pending, and onUpdate sets
     * it back to null on arrival.
     */
    public Vector3 targetPosition;
    public Quaternion targetRotation;
    /**
     * Holds a recorded forward direction, not a location, in the parent's or the new anchor's
     * space; adjustRotation turns the node to face it.
     */
    public final Vector3 position = new Vector3();
    /**
     * All plane types are allowed by default; findPlaneHit skips hits on planes whose type is not
     * in this set.
     */
    public EnumSet<Plane.Type> planeTypes = EnumSet.allOf(Plane.Type.class);


    public PlaneDragNode(Node node, DragRecognizer recognizer) {
        super(node, recognizer);
    }


    @Override
    public boolean isActive() {
        // The controller stays active while either target is still pending, so updates continue
        // after the gesture itself has finished.
        return super.isActive() || this.targetRotation != null || this.targetPosition != null;
    }


    @Override
    public void onUpdate(Node updatedNode, FrameTime frameTime) {
        if (targetPosition != null) {
            Vector3 currentPosition = this.node.getLocalPosition();
            // The step is deltaSeconds times 12, clamped to [0, 1]; at 60 fps (about 0.0167 s)
            // each frame covers 20% of the remaining distance, and a frame longer than 1/12 s
            // jumps straight to the target.
            Vector3 position = Vector3.lerp(currentPosition, targetPosition, CommonUtils.clamp((float) (frameTime.getDeltaSeconds() * 12f), 0, 1));

            float distance = Vector3.subtract(targetPosition, position).length();
            float movingEps = 0.01f;
            // Within 0.01 units the node snaps exactly onto the target and the target is cleared,
            // which ends the position easing.
            if (Math.abs(distance) <= movingEps) {
                position = targetPosition;
                targetPosition = null;
            }

            node.setLocalPosition(position);
        }

        if (targetRotation != null) {
            Quaternion currentRotation = this.node.getLocalRotation();
            Quaternion rotation = Quaternion.slerp(currentRotation, targetRotation, CommonUtils.clamp((float) (frameTime.getDeltaSeconds() * 12f), 0, 1));

            // Dot product of the interpolated and the target rotation
            float distance = rotation.x * targetRotation.x + rotation.y * targetRotation.y
                    + rotation.z * targetRotation.z + rotation.w * targetRotation.w;
            // q and -q are the same rotation, hence the absolute value; |dot| is cos(half the
            // angle), so 0.99 stops easing once about 16 degrees remain (2 × acos 0.99 ≈ 2 ×
            // 8.1°).
            float movingEps = 0.99f;
            if (Math.abs(distance) >= movingEps) {
                rotation = targetRotation;
                targetRotation = null;
            }

            node.setLocalRotation(rotation);
            node.dispatchTransformChanged(63, node);
        }
    }

    @Override
    public boolean onTapDown(Gesture gesture) {
        TapGesture tapGesture = (TapGesture) gesture;
        Node targetNode = tapGesture.targetNode;
        boolean propagate = false;
        // The tap must hit this node or a descendant, and the node must already be selected or be
        // selected now; select is called only when the node is not yet selected, and any other tap
        // returns false.
        if (targetNode != null && (targetNode == this.node || targetNode.isDescendantOf(this.node))
                && (this.node.isSelected() || this.node.selectionController.select(this.node))) {
            Vector3 forward = this.node.getForward();
            Node parent = this.node.parentNode;
            if (parent != null) {
                // The recorded position is the node's forward direction in its parent's space,
                // which adjustRotation later keeps the node facing.
                this.position.set(parent.worldToLocalDirection(forward));
            } else {
                this.position.set(forward);
            }
            propagate = true;
        }
        return propagate;
    }

    public final Quaternion adjustRotation(Quaternion q) {
        // The hit's tilt, turning up onto the rotated up, then the recorded facing.
        Vector3 rotatedUp = q.rotateVector(Vector3.up());
        Quaternion rotation =
                Quaternion.multiply(
                        Quaternion.rotationBetween(Vector3.up(), rotatedUp), Quaternion.rotationBetween(Vector3.forward(), this.position));

        // Normalizing keeps the product at unit length so rounding in the multiplication does not
        // build up.
        return rotation.normalized();

    }


    @Override
    public void findPlaneHit(Gesture gesture) {
        TapGesture tapGesture = (TapGesture) gesture;

        Scene scene = this.node.scene;
        if (scene != null) {
            // getArFrame can be null before the first AR frame arrives, which the next check
            // handles.
            Frame frame = ((ArSceneView) scene.getView()).getArFrame();
            // Hit tests run only while the camera is TRACKING; otherwise the targets and
            // lastHitResult stay as they were.
            if (frame != null && frame.getCamera().getTrackingState() == TrackingState.TRACKING) {
                Vector3 v = new Vector3(tapGesture.position);
                List<HitResult> hitResults = frame.hitTest(v.x, v.y);
                // ARCore returns hits sorted nearest first, so the first hit that passes the
                // checks below wins.
                for (int i = 0; i < hitResults.size(); i++) {
                    HitResult hitResult = hitResults.get(i);
                    Trackable trackable = hitResult.getTrackable();
                    Pose pose = hitResult.getHitPose();

                    if (!(trackable instanceof Plane)) {
                        continue;
                    } else if (((Plane) trackable).isPoseInPolygon(pose) && planeTypes.contains(((Plane) trackable).getType())) {
                        this.targetPosition = new Vector3(pose.tx(), pose.ty(), pose.tz());
                        this.targetRotation = new Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw());

                        Node newParent = this.node.parentNode;
                        if (newParent != null) {
                            if (this.targetPosition != null) {
                                // The world hit point becomes a parent-local point, and the hit
                                // rotation is pre-multiplied by the conjugate of the parent's
                                // local rotation, which is its inverse for a unit quaternion.
                                targetPosition = newParent.worldToLocalPoint(targetPosition);
                                Quaternion inversed = newParent.getLocalRotation();
                                targetRotation = Quaternion.multiply(new Quaternion(-1 * inversed.x, -1 * inversed.y, -1 * inversed.z, inversed.w), targetRotation);
                            }
                        }

                        // The parent-space hit rotation is then combined with the recorded facing
                        // direction.
                        this.targetRotation = adjustRotation(targetRotation);
                        this.lastHitResult = hitResult;
                        return;
                    }
                }
            }
        }


    }

    @Override
    public void onRelease(Gesture gesture) {
        TapGesture tapGesture = (TapGesture) gesture;
        if (this.lastHitResult != null) {
            // Re-anchoring happens only while the hit's plane is still tracked; either way the
            // targets are reset below.
            if (this.lastHitResult.getTrackable().getTrackingState() == TrackingState.TRACKING) {
                Parent originalParent = this.node.parent;
                // The parent must be an AnchorNode, since its anchor is what gets replaced; any
                // other parent throws IllegalStateException.
                if (!(originalParent instanceof AnchorNode))
                    throw new IllegalStateException("TransformableNode must have an AnchorNode as a parent.");

                AnchorNode anchorNode = (AnchorNode) originalParent;
                Anchor previousAnchor = anchorNode.anchor;
                // The old anchor is detached before the new one is created.
                if (previousAnchor != null) previousAnchor.detach();

                Anchor worldAnchor = this.lastHitResult.createAnchor();
                // The world pose is read before setAnchor moves the parent, so it can be restored
                // afterward.
                Vector3 worldPosition = this.node.getWorldPosition();
                Quaternion worldRotation = new Quaternion(this.node.worldRotation);

                Quaternion newWorldRotation = worldRotation;
                // The target local rotation is applied under the old anchor, so the world rotation
                // read back can be kept under the new anchor.
                if (this.targetRotation != null) {
                    this.node.setLocalRotation(this.targetRotation);
                    newWorldRotation = new Quaternion(this.node.worldRotation);
                }

                anchorNode.setAnchor(worldAnchor);
                this.node.setWorldRotation(newWorldRotation);

                Vector3 forward = this.node.getForward();
                // The forward direction is recorded relative to the new anchor before the world
                // pose is restored below.
                this.position.set(anchorNode.worldToLocalDirection(forward));

                // Restoring the saved world pose keeps the node where it appears on screen, now
                // held as an offset from the new anchor.
                this.node.setWorldRotation(worldRotation);
                this.node.setWorldPosition(worldPosition);
            }

            // These resets run whenever a hit exists, even if re-anchoring was skipped: onUpdate
            // then slides the node to the anchor origin and turns it to the recorded direction.
            this.targetPosition = new Vector3();
            this.targetRotation = this.adjustRotation(new Quaternion());
        }
    }

}
