package lighting

/** Stand-in for Sceneform's lighting constants (Sceneform is not served). */
object Constants {
    const val TAG = "IndirectLight"
}
