/*
 * Closed set of events for ZenDrawViewModel: some arrive through handleEvent, and PaywallOpened,
 * PaywallDismissed and StartDrawing are also emitted on its event flow.
 */
package gartevo.sketchar.zendraws

sealed class ZenDrawEvent {

    object PaywallOpened: ZenDrawEvent()

    object PaywallRequested: ZenDrawEvent()

    object PaywallDismissed: ZenDrawEvent()

    object PaywallTapped: ZenDrawEvent()

    object NextClicked: ZenDrawEvent()

    object PreviousClicked: ZenDrawEvent()

    data class OnStartClicked(val id: Int): ZenDrawEvent()

    data class StartDrawing(val zenDrawId: Int): ZenDrawEvent()

    data class OnPageSelected(val page: Int): ZenDrawEvent()
}
