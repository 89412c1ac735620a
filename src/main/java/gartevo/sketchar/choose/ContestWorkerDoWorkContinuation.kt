/*
 * Stores the value it is resumed with, then reruns the worker's doWork and returns its result.
 */
package gartevo.sketchar.choose

internal class ContestWorkerDoWorkContinuation(private val worker:UploadEntryToContestWorker){
    private var result: Any? = null

    suspend operator fun invoke(result: Any?):Any?{
        this.result = result
       return worker.doWork()
    }



}
