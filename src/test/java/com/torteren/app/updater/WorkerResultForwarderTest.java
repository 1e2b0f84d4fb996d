/*
 * Checks WorkerResultForwarder against ConstraintTrackingWorker. When constraints are met, it
 * hands the delegate's future to the worker's result future. When mAreConstraintsUnmet is set, it
 * asks for a retry and forwards nothing.
 */
package com.torteren.app.updater;

import static org.junit.Assert.*;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

import app.worker.WorkerResultForwarder;

import org.junit.Test;

import java.lang.reflect.Proxy;

public class WorkerResultForwarderTest {

    @Test
    public void forwardsFutureWhenConstraintsMetElseRetries() {
        // A proxy whose methods all return null; only its identity matters, for assertSame.
        ListenableFuture<?> future = (ListenableFuture<?>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ListenableFuture.class}, (proxy, method, args) -> null);
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        new WorkerResultForwarder(worker, future).run();
        assertSame(future, worker.mFuture.source);
        assertFalse(worker.mFuture.retry);

        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
        unmet.mAreConstraintsUnmet = true;
        new WorkerResultForwarder(unmet, future).run();
        assertNull(unmet.mFuture.source);
        assertTrue(unmet.mFuture.retry);
    }
}
