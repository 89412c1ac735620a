/*
 * One-off outcomes of the add-collab flow: exit, cancel, or a created collab with its new id.
 */
package gartevo.sketchar.collab.add

sealed interface AddCollabEffect {
    object ExitEffect : AddCollabEffect
    data class CollabCreated(val newCollabId: Long) : AddCollabEffect
    object CancelEffect : AddCollabEffect
}
