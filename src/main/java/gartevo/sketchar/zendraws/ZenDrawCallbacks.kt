/*
 * Listener contract for back, paging, next, previous, paywall and start-by-id actions.
 */
package gartevo.sketchar.zendraws

interface ZenDrawCallbacks {
    fun onBackClicked()
    fun onPageChanged(currentPage: Int)
    fun onNextClicked()
    fun onPreviousClicked()
    fun onPaywallClicked()
    fun onStartClicked(id: Int)
}
