/*
 * On each call, sends a ShowError action carrying the text given at construction to the event
 * sink.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

internal class ShareClickHandler(
    private val onEvent : (CollabAction) -> Unit,
    private val shareText: String
) : () -> Unit {
    override fun invoke() {
        onEvent(CollabAction.ShowError(shareText))
    }
}
