/*
 * No-argument action that calls openRanking on the handler's navigation actions each time it runs.
 */
package gartevo.sketchar.navigation

import kotlin.jvm.internal.Lambda

internal class ForwardCloseAction(
    private val handler: NavigationEventHandler
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        handler.navigationActions.openRanking()
    }
}
