/*
 * Builds a UserSelected event from a nullable id and name, sending -1 for a null id.
 */
package gartevo.sketchar.onecontest.ui

import gartevo.sketchar.onecontest.OneContestEvent

fun LongStringEventForwarder(onEvent: (OneContestEvent) -> Unit): (Long?, String?) -> Unit = { id, name ->
    onEvent(OneContestEvent.UserSelected(id ?: -1L, name))
}
