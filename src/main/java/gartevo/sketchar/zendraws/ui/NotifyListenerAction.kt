/*
 * Wraps the paywall-click callback as a function object; does nothing when no listener is given.
 */
package gartevo.sketchar.zendraws.ui

import gartevo.sketchar.zendraws.ZenDrawCallbacks

internal class NotifyListenerAction(
    private val listener: ZenDrawCallbacks?
) : () -> Unit {
    override fun invoke() {
        listener?.onPaywallClicked()
    }
}
