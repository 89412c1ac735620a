/*
 * No-argument action that publishes to the contest whose id the event carries; the event must be a
 * NavAction.PublishToContest, or the cast fails.
 */
package gartevo.sketchar.navigation

import kotlin.jvm.internal.Lambda

internal class ForwardEventAction(
    private val handler: NavigationEventHandler,
    private val event: NavAction
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        handler.navigationActions.publishToContest((event as NavAction.PublishToContest).contestId)
    }
}
