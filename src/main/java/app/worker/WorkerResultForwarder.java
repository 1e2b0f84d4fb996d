package app.worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class WorkerResultForwarder implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture future;

    public WorkerResultForwarder(ConstraintTrackingWorker worker, ListenableFuture future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        // The mAreConstraintsUnmet check and the branch it picks run under worker.mLock, so other
        // holders of that lock cannot interleave.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
              worker.setFutureRetry();
            } else {
              worker.mFuture.setFuture(future);
            }
        }
    }
}
