/*
 * Stores the value it is resumed with, then returns what the worker's addEntryByMedia gives for
 * two zero and two null arguments.
 */
package gartevo.sketchar.choose

internal class ContestEntryMediaContinuation(
    private val worker: UploadEntryToContestWorker,
) {
    private var result:Any? = null

           suspend operator fun invoke(result:Any?):Any? {
            this.result = result
        return worker.addEntryByMedia(0L,0L,null,null)

    }
}
