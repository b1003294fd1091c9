package lighting

import com.google.android.filament.IndirectLight

/** Stand-in for Sceneform's lighting data (Sceneform is not served): a light and its harmonics. */
data class IndirectLightData(
    val indirectLight: IndirectLight?,
    val sphericalHarmonics: FloatArray?,
    val reflections: Any?
)
