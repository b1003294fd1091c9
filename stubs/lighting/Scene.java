package lighting;

import com.google.ar.sceneform.ArSceneView;

/** Stand-in for Sceneform's scene (Sceneform is not served): the root of the nodes in a view. */
public class Scene extends Parent {
    private final ArSceneView view;

    public Scene(ArSceneView view) {
        this.view = view;
    }

    public ArSceneView getView() {
        return view;
    }
}
