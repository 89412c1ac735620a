package gartevo.sketchar.navigation.content

import android.app.Activity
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
    // Back leaves the chooser: inside the hub it pops the destination, elsewhere it closes the
    // hosting activity.
    ChooseSourceSection(
        source = tab,
        vm = model,
        isPopup = navKey.collectionId != -1L,
        onBack = {
            if (inHub) navigateBack(scope, onNavigationEvent) else (context as? Activity)?.finish()
        },
    )
}
