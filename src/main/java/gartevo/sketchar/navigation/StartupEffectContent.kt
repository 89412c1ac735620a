/*
 * Composable lambda that shows the hub navigation content, giving it a coroutine object built from
 * the event handler.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import gartevo.sketchar.navigation.content.HubNavigation

internal class StartupEffectContent(
    private val handler: NavigationEventHandler
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        `$changed`: Int
    ) {
        // Skips only when the masked changed bits equal 2 and the composer allows skipping; the
        // numbers below are passed as they are.
        if ((`$changed` and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            HubNavigation(
                HubNavigationCoroutine(handler, null),
                null,
                composer,
                8,
                2,
            )
        }
    }
}
