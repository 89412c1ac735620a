/*
 * Collects zen draw events and maps each one to a navigation action, so the flow waits until the
 * navigation callback returns.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.zendraws.ZenDrawEvent

internal class ZenDrawEventCollector(private val onNavigationEvent: suspend (NavAction) -> Unit) : FlowCollector<ZenDrawEvent> { override suspend fun emit(value: ZenDrawEvent) {
    // PaywallOpened sends Dismiss, PaywallDismissed sends Paywall(34), StartDrawing sends
    // ZenDrawing with the event's id, and any other event is dropped.
    when(value) { is ZenDrawEvent.PaywallOpened -> onNavigationEvent(NavAction.Dismiss); is ZenDrawEvent.PaywallDismissed -> onNavigationEvent(NavAction.Paywall(34)); is ZenDrawEvent.StartDrawing -> onNavigationEvent(NavAction.ZenDrawing(value.zenDrawId)); else -> {} }
} }
