package renderer;

import com.google.android.filament.Engine;

/** Stand-in for Sceneform's Filament engine holder (Sceneform is not served). */
public final class FilamentHolder {
    public static final Engine engine = new Engine();
}
