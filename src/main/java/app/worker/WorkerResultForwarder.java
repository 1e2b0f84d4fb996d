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
        // The i_3 check and the branch it picks run under worker.h_2's lock, so other holders of
        // that lock cannot interleave.
        synchronized (worker.h_2) {
            if (worker.i_3) {
              worker.b();
            } else {
              worker.j.m(future);
            }
        }
    }
}
