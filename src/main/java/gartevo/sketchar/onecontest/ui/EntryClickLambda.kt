/*
 * Adapts a nullable entry-id callback into an EntryDeleted event, sending -1 for null.
 */
package gartevo.sketchar.onecontest.ui

import gartevo.sketchar.onecontest.OneContestEvent

class EntryClickLambda(
    private val onEvent: (OneContestEvent) -> Unit,
) : (Long?) -> Unit{
    override fun invoke(entryId: Long?) {
        onEvent(OneContestEvent.EntryDeleted(entryId ?: -1L))
    }

}
