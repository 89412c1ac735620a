/*
 * Wraps each received set id in OnSetClick and passes it to the handler.
 */
package gartevo.sketchar.profile.ui

private class SetClickForwarder(
    private val handler: (ProfileUIEvent) -> Unit
) : Function1<Long, Unit> {
    override operator fun invoke(id: Long) {
        handler(ProfileUIEvent.OnSetClick(id))
    }
}
