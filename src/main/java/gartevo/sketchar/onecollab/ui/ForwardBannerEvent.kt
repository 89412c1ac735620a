/*
 * Turns a parameterless click into a CollabAction.Open event passed to the supplied handler.
 */
package gartevo.sketchar.onecollab.ui

import gartevo.sketchar.onecollab.CollabAction

private class ForwardBannerEvent(
    private val onEvent: (CollabAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(CollabAction.Open)
    }
}
