package lighting;

import com.google.ar.sceneform.rendering.ModelRenderable;

import math.Quaternion;
import math.Vector3;

/**
 * Stand-in for Sceneform's node (Sceneform is not served): a pose in a tree of nodes, kept both
 * relative to its parent (local) and in the world.
 */
public class Node extends Parent {
    /**
     * Position and rotation only: unlike Sceneform's node there is no scale, so world and local
     * poses are composed without it.
     */
    public final Vector3 localPosition = new Vector3();
    public final Quaternion localRotation = new Quaternion();
    public final Vector3 worldPosition = new Vector3();
    public final Quaternion worldRotation = new Quaternion();
    public Parent parent;
    public Node parentNode;
    public Scene scene;
    public ModelRenderable renderable;
    public final SelectionController selectionController = new SelectionController();

    public void setParent(Parent newParent) {
        if (parent != null) {
            parent.children.remove(this);
        }
        parent = newParent;
        parentNode = newParent instanceof Node ? (Node) newParent : null;
        scene = newParent instanceof Scene ? (Scene) newParent : parentNode == null ? null : parentNode.scene;
        if (newParent != null) {
            newParent.children.add(this);
        }
        updateWorld();
    }

    public void setRenderable(ModelRenderable renderable) {
        // Only stores the renderable; unlike Sceneform, nothing is attached to a renderer or
        // drawn.
        this.renderable = renderable;
    }

    public Vector3 getWorldPosition() {
        return new Vector3(worldPosition);
    }

    public void setWorldPosition(Vector3 position) {
        worldPosition.set(position);
        dispatchTransformChanged(63, this);
    }

    public void setWorldRotation(Quaternion rotation) {
        worldRotation.set(rotation);
        dispatchTransformChanged(63, this);
    }

    /** The direction the node faces in the world. */
    public Vector3 getForward() {
        return worldRotation.rotateVector(Vector3.forward());
    }

    public Vector3 getLocalPosition() {
        return new Vector3(localPosition);
    }

    public void setLocalPosition(Vector3 position) {
        localPosition.set(position);
        updateWorld();
    }

    public Quaternion getLocalRotation() {
        return new Quaternion(localRotation);
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation.set(rotation);
        updateWorld();
    }

    public Vector3 worldToLocalPoint(Vector3 point) {
        return worldRotation.inverted().rotateVector(Vector3.subtract(point, worldPosition));
    }

    public Vector3 worldToLocalDirection(Vector3 direction) {
        return worldRotation.inverted().rotateVector(direction);
    }

    public boolean isDescendantOf(Node ancestor) {
        for (Node node = parentNode; node != null; node = node.parentNode) {
            if (node == ancestor) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelected() {
        return selectionController.selected == this;
    }

    /** The world pose changed: the local pose follows it, and the children move along. */
    public void dispatchTransformChanged(int flags, Node source) {
        // The flags and source are ignored here; every call recomputes the local pose and
        // refreshes every child.
        if (parentNode == null) {
            localPosition.set(worldPosition);
            localRotation.set(worldRotation);
        } else {
            localPosition.set(parentNode.worldToLocalPoint(worldPosition));
            localRotation.set(Quaternion.multiply(parentNode.worldRotation.inverted(), worldRotation));
        }
        for (Node child : children) {
            child.updateWorld();
        }
    }

    /** The local pose changed: the world pose follows it. */
    protected void updateWorld() {
        if (parentNode == null) {
            worldPosition.set(localPosition);
            worldRotation.set(localRotation);
        } else {
            worldPosition.set(Vector3.add(parentNode.worldPosition, parentNode.worldRotation.rotateVector(localPosition)));
            worldRotation.set(Quaternion.multiply(parentNode.worldRotation, localRotation));
        }
        for (Node child : children) {
            child.updateWorld();
        }
    }

    /** Which node is selected for gestures. */
    public static class SelectionController {
        public Node selected;

        public boolean select(Node node) {
            selected = node;
            return true;
        }
    }
}
