/*
 * Runnable that, while holding the worker's lock, either asks the worker to retry when its
 * constraints are unmet or hands the supplied future to the worker's own future.
 */
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintCheckRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;
    
    public final ListenableFuture future;

    public ConstraintCheckRunnable(
        ConstraintTrackingWorker worker,
        ListenableFuture future ) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        // Holding mLock makes the read of mAreConstraintsUnmet and the choice of future a single
        // step for any code that locks the same object.
        synchronized ( worker.mLock ) {
            if ( worker.mAreConstraintsUnmet ) {
                worker.setFutureRetry();
            } else {
                worker.mFuture.setFuture( future );
            }
        }
    }
}
