package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.choose.ArtworkSources
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

@Composable
internal fun ChooseArtworkTabContent(
    tab: ArtworkSources.ArtworkSource,
    model: ChooseArtworkViewModel,
    navKey: Destination.ChooseArtwork,
    inHub: Boolean,
    context: Context,
    scope: CoroutineScope,
    onNavigationEvent: suspend (NavAction) -> Unit,
) {
    // A collectionId of -1 means no collection. Any other id shows the source as a sub-screen.
    // Back goes through HubNavigationAction using the hub flag.
    ChooseSourceSection(
        source = tab,
        model = model,
        asSubScreen = navKey.collectionId != -1L,
        onBack = HubNavigationAction(
            inHub = inHub,
            context = context,
            scope = scope,
            onNavigationEvent = onNavigationEvent,
        ),
    )
}
