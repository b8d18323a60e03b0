/*
 * Holds two executors. One wraps a supplied executor in a SerialExecutor. The other posts each
 * runnable to the main thread's looper through a Handler.
 */
package app.task.executor;

import android.os.Handler;
import android.os.Looper;

import app.task.SerialExecutor;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements TaskExecutor
{
    public final Executor serialExecutor;

    public final Handler mainHandler = new Handler( Looper.getMainLooper() );
    
    public final Executor mainExecutor = new Executor()
    {
        @Override
        public void execute( Runnable runnable )
        {
            // The runnable runs later on the main thread, and execute returns without waiting for
            // it.
            mainHandler.post( runnable );
        }
    };

    public MainThreadExecutor( Executor serial )
    {
        this.serialExecutor = new SerialExecutor( serial );
    }
}
