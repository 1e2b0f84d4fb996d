/*
 * Stand-in for WorkManager's ConstraintTrackingWorker, whose members here are private in the real
 * library: only the lock, the constraints-unmet flag, the result future and the retry call that
 * WorkerResultForwarder uses.
 */
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Built with no arguments here, unlike WorkManager's class, which needs a Context and
 * WorkerParameters.
 */
public class ConstraintTrackingWorker {

    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final ResultFuture mFuture = new ResultFuture();

    /** Ends the work with a retry result. */
    public void setFutureRetry() {
        // Only sets a flag; WorkManager completes the worker's future with a retry Result.
        mFuture.retry = true;
    }

    /** The worker's result: either the delegate's future or a retry. */
    public static class ResultFuture {
        public ListenableFuture<?> source;
        public boolean retry;

        public void setFuture(ListenableFuture<?> future) {
            // Only records the future; WorkManager's SettableFuture.setFuture makes the result
            // complete with that future's outcome.
            source = future;
        }
    }
}
