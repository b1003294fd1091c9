/*
 * Loads a glTF model from a URI into an ARCore Sceneform view. onViewCreated finds the child
 * ArFragment, sets it up and gives it a plane-tap listener, then starts loadModel in the lifecycle
 * coroutine scope. loadModel builds a ModelRenderable from the "3dmodel" argument and stores the
 * awaited result in modelRenderable. The companion loadModel lets code without Kotlin coroutines
 * run the same suspend function with its own Continuation.
 */
package app.arcore

import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.launchWhenCreated
import com.talrinia.uncoverhouston.R
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.ux.ArFragment
import kotlinx.coroutines.future.await
import drawer.DrawerItemListener
import loading.UriStreamLoader
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class SceneformFragment : Fragment(R.layout.fragment_sceneform) {

    /**
     * Cleared in onDestroyView so no View references are kept after the view hierarchy is gone.
     */
    private val viewsById = mutableMapOf<Int, View>()

    override fun onDestroyView() {

        super.onDestroyView()

        viewsById.clear()
    }

    /**
     * Stays null until the renderable future completes, so readers must handle null.
     */
    var modelRenderable: ModelRenderable? = null
    lateinit var arFragment: ArFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val arF =
        childFragmentManager.findFragmentById(R.id.arFragment) as ArFragment
        with(arF) {
            k0 = CursorFunctions.DEVICE_TYPE

            n0 = FunctionHolder.INSTALLER_NAME

            onTapArPlaneListener = DrawerItemListener(this@SceneformFragment, 2)
        }
        this@SceneformFragment.arFragment = arF

        // launchWhenCreated runs the block once the lifecycle is at least CREATED and suspends it
        // whenever the lifecycle drops below that.
        lifecycle.coroutineScope.launchWhenCreated {
            loadModel()
        }

    }


    private suspend fun loadModel() {
        val builder = ModelRenderable.builder()
        val fragmentContext = this.context
        // requireArguments throws if the fragment has no arguments bundle; if the key is missing,
        // the literal "3dmodel" is parsed as the URI.
        val uri = requireArguments().getString("3dmodel", "3dmodel").toUri()
        with(builder)
        {
            // Point the builder at the model URI taken from the arguments
            sourceUri = uri
            context = fragmentContext
            // Using the URI as the registry id lets loads of the same URI share one loaded
            // renderable.
            registryId = uri

            // max-stale lets the HTTP cache serve a response that has been expired for up to
            // ModelRenderable.MAX_STALE_SECONDS seconds.
            val hashMap: HashMap<String, String> = hashMapOf("Cache-Control" to "max-stale=${ModelRenderable.MAX_STALE_SECONDS}")

            inputStreamCreator = UriStreamLoader.fromUri(fragmentContext, sourceUri, hashMap)

            isGltf = true

            build()
        }.also {
            // await suspends without blocking the thread; a failed load throws here, leaving
            // modelRenderable null.
            modelRenderable = it.await()
        }

    }


    companion object {
        /** Runs loadModel for a continuation made outside Kotlin (LoadModelsContinuation). */
        @JvmStatic
        fun loadModel(fragment: SceneformFragment, continuation: Continuation<Unit>): Any? =
            fragment::loadModel.startCoroutineUninterceptedOrReturn(continuation)
    }
}
