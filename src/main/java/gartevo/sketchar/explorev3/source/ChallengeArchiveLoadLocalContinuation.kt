/*
 * Suspending wrapper that returns the source's loadLocal result, typed only as Any.
 */
package gartevo.sketchar.explorev3.source

internal class ChallengeArchiveLoadLocalContinuation(
    private var source: ChallengeArchiveListSource
) {
    suspend fun invokeSuspend(): Any {
        return source.loadLocal()
    }
}
