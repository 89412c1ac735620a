/*
 * User inputs to the add-collab form: name and description edits, a default name, confirm and
 * cancel.
 */
package gartevo.sketchar.collab.add

sealed interface AddCollabEvent {
    class NameEvent(val name: String) : AddCollabEvent
    class DescriptionEvent(val desc: String) : AddCollabEvent
    object ConfirmEvent : AddCollabEvent
    object CancelEvent : AddCollabEvent
    class DefaultNameEvent(val defaultName: String) : AddCollabEvent
}
