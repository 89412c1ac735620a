/*
 * Composable lambda that shows the choose-artwork screen for a back stack key, handing it a
 * coroutine object built from the event handler.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import gartevo.sketchar.navigation.content.ChooseArtworkContent

internal class KeyedContent(
    private val key: Destination,
    private val handler: NavigationEventHandler
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        `$changed`: Int
    ) {
        // Skips only when the masked changed bits equal 2 and the composer allows skipping.
        if ((`$changed` and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The key must be a Destination.ChooseArtwork or the cast fails; the trailing numbers
            // are passed as they are.
            ChooseArtworkContent(
                key as Destination.ChooseArtwork,
                HandleEventsCoroutine(handler, null),
                false,
                null,
                null,
                composer,
                64,
                28,
            )
        }
    }
}
