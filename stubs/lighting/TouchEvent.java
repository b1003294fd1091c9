package lighting;

/** Stand-in for Sceneform's touch hit-test result (Sceneform is not served). */
public class TouchEvent {
}
