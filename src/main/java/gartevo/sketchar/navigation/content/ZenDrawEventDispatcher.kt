/*
 * Implements the zen-draw callbacks by wrapping each call in a ZenDrawEvent and passing it to the
 * view model's handleEvent, which is the only place these events are handled.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.zendraws.ZenDrawCallbacks
import gartevo.sketchar.zendraws.ZenDrawEvent
import gartevo.sketchar.zendraws.ZenDrawViewModel

class ZenDrawEventDispatcher(
    private val viewModel: ZenDrawViewModel,
) : ZenDrawCallbacks {
    /**
     * The page index is forwarded as it is.
     */
    override fun onPageChanged(page: Int) = viewModel.handleEvent(ZenDrawEvent.OnPageSelected(page))
    override fun onNextClicked() = viewModel.handleEvent(ZenDrawEvent.NextClicked)
    /**
     * The resource id given at start is passed unchanged inside OnStartClicked.
     */
    override fun onStartClicked(resCopy: Int) = viewModel.handleEvent(ZenDrawEvent.OnStartClicked(resCopy))
    override fun onPreviousClicked() = viewModel.handleEvent(ZenDrawEvent.PreviousClicked)
    override fun onPaywallClicked() = viewModel.handleEvent(ZenDrawEvent.PaywallRequested)
    /**
     * Back clicks go out as PaywallTapped, not as a separate back event.
     */
    override fun onBackClicked() = viewModel.handleEvent(ZenDrawEvent.PaywallTapped)
}
