/*
 * Bridges a choose-artwork activity to the shared artwork-choosing screen, supplying its model,
 * back action and popup flag.
 */
package gartevo.sketchar.choose

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.content.ChooseArtworkContent

@Composable
internal fun ChooseArtworkContent(
    activity: ChooseArtworkActivity,
    destination: Destination.ChooseArtwork
) {
    ChooseArtworkContent(
        navKey = destination,
        onNavigationEvent = { ChooseArtworkFinishHandler(activity).invoke(it) },
        isPopup = activity is ChooseArtworkPopupActivity,
        onBack = activity::finish,
        model = activity.model
    )
}
