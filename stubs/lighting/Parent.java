package lighting;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Sceneform's node parent (Sceneform is not served): holds child nodes. */
public abstract class Parent {
    /**
     * A public, changeable list; Sceneform's node parent exposes children read-only and changes
     * them through addChild and removeChild.
     */
    public final List<Node> children = new ArrayList<>();
}
