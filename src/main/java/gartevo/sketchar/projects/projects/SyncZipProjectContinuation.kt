package gartevo.sketchar.projects.projects

class SyncZipProjectContinuation(
    private val helper: OpenProjectHelper
) {

    var result: Any? = null

    // Resumes the suspended sync of the zip project
    suspend fun invokeSuspend(result: Any?): Any? {
        // Stores the resumed value, then always re-enters the sync with 0L and null.
        this.result = result
        return helper.syncZipProjectIfNeeded(0L, null)
    }

}
