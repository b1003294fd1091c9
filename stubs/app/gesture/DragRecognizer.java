package app.gesture;

/** Stand-in for Sceneform's drag gesture recognizer (Sceneform is not served). */
public class DragRecognizer {
}
