/*
 * invokeSuspend delegates straight to the worker's doWork and returns its Result unchanged.
 */
package gartevo.sketchar.purchase

import androidx.work.ListenableWorker

/** Continuation of TrialCheckWorker.doWork. */
class DoWorkContinuation(private val worker: TrialCheckWorker) {
    suspend fun invokeSuspend(): ListenableWorker.Result {
        return worker.doWork()
    }
}
