/*
 * Holds the suspended state of the SceneformFragment model-loading coroutine between suspension
 * points. label records how far the call got, result holds the value it resumed with, and models
 * keeps data across the suspension; invokeSuspend stores the result and re-enters
 * SceneformFragment.loadModel with this object.
 */
package app.arcore;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.talrinia.uncoverhouston.arcore.SceneformFragment", f = "SceneformFragment.kt", l = {55}, m = "loadModels")
public final class LoadModelsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Object models;
    public final SceneformFragment this$0;

    public LoadModelsContinuation(SceneformFragment sceneformFragment, Continuation<? super LoadModelsContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = sceneformFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value is kept so loadModel can read it when it resumes at the saved label.
        this.result = obj;
        // the high bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return SceneformFragment.loadModel(this.this$0, this);
    }
}
