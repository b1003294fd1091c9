package lighting

import com.google.android.filament.IndirectLight
import com.google.android.filament.utils.KTXLoader
import java.nio.ByteBuffer
import lighting.IndirectLightData
import renderer.FilamentHolder

/**
 * IndirectLightLoader
 *
 * Gets the Filament IndirectLight associated with the provided KTX data.
 * Also extracts its corresponding spherical harmonics.
 *
 * @see IndirectLight @see KTXLoader
 */
object IndirectLightLoader : (ByteBuffer?) -> IndirectLightData {
    override operator fun invoke(ktxData: ByteBuffer?): IndirectLightData {
        val tag = Constants.TAG

        val indirectLight =
            ktxData?.let { KTXLoader.createIndirectLight(FilamentHolder.engine, it) }

        // The buffer is rewound so the harmonics are read from the start of the same data. A null
        // buffer yields null for both the light and the harmonics.
        val harmonics =
            ktxData?.rewind()?.let { KTXLoader.getSphericalHarmonics(it) }

        return IndirectLightData(
            indirectLight,
            harmonics,
            null
        )
    }
}
