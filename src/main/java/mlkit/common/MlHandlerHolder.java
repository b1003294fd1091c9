/*
 * Lazily creates one background handler thread and a handler on its looper, shared by all callers.
 */
package mlkit.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import handlers.LooperHandler;

public class MlHandlerHolder {

    public static final Object lock;
    public static MlHandlerHolder instance;

    static {
        lock = new Object();
    }

    public final Handler handler;

    public MlHandlerHolder(Looper looper){


        handler = new LooperHandler(looper);
    }

    public static MlHandlerHolder getInstance(){


        // The lock makes the null check and creation atomic, so concurrent first calls create one
        // thread.
        synchronized (lock){

            if (instance == null)
            {
                // The thread starts before getLooper, which waits for the looper to exist; 9 is
                // the priority argument.
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                instance = new  MlHandlerHolder(looper);
            }

            return instance;
        }
    }
}
