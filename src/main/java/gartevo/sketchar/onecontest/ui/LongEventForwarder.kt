/*
 * Turns a nullable id into a ContestDeleted event, sending -1 when the id is null.
 */
package gartevo.sketchar.onecontest.ui

import gartevo.sketchar.onecontest.OneContestEvent

fun LongEventForwarder(onEvent: (OneContestEvent) -> Unit): (Long?) -> Unit = { id ->
    onEvent(OneContestEvent.ContestDeleted(id ?: -1L))
}
