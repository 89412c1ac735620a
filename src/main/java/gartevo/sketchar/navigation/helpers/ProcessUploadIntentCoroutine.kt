/*
 * Wraps the contest and collection ids so a coroutine can pass both to the helper's navigation
 * handler in one ChooseArtworkPublished event.
 */
package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.navigation.NavAction

/** Suspend body that sends the artwork-published nav event. */
internal class ProcessUploadIntentCoroutine(
    private val helper: ArtworkUploadHelper,
    private val contestId: Long,
    private val collectionId: Long
) {
    suspend operator fun invoke() {
        helper.contentResolver.handleNavigationEvent(NavAction.ChooseArtworkPublished(contestId, collectionId))
    }
}
