/*
 * Back action that calls the listener's onBackClicked and does nothing when no listener is set.
 */
package gartevo.sketchar.zendraws.ui

import gartevo.sketchar.zendraws.ZenDrawCallbacks

internal class OnBackAction(
    private val listener: ZenDrawCallbacks?
) : () -> Unit {
    override fun invoke() {
        listener?.onBackClicked()
    }
}
