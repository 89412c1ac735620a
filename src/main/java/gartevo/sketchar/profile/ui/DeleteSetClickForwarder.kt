/*
 * Turns each set id it receives into an OnDeleteSetClick event for the handler.
 */
package gartevo.sketchar.profile.ui

private class DeleteSetClickForwarder(
    private val handler: (ProfileUIEvent) -> Unit
) : Function1<Long, Unit> {
    override operator fun invoke(id: Long) {
        handler(ProfileUIEvent.OnDeleteSetClick(id))
    }
}
