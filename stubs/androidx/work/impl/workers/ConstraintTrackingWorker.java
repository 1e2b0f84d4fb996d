/*
 * Stand-in for WorkManager's ConstraintTrackingWorker, whose members here are private in the real
 * library: only the lock (h_2), the constraints-unmet flag (i_3), the result future (j) and the
 * retry call (b) that WorkerResultForwarder uses.
 */
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingWorker {

    public final Object h_2 = new Object();
    public volatile boolean i_3;
    public final ResultFuture j = new ResultFuture();

    /** Ends the work with a retry result. */
    public void b() {
        j.retry = true;
    }

    /** The worker's result: either the delegate's future or a retry. */
    public static class ResultFuture {
        public ListenableFuture<?> source;
        public boolean retry;

        public void m(ListenableFuture<?> future) {
            source = future;
        }
    }
}
