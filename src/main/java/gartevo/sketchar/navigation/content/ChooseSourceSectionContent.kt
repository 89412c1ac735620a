/*
 * Wraps a call to the ChooseSourceSection composable as a reusable composable lambda object,
 * fixing the artwork source, view model, popup flag and back action at construction. toCollection
 * is passed as isPopup, and onGoToHub as onBack.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.choose.ArtworkSources
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

/** Invokes [ChooseSourceSection] with the given params. */
internal class ChooseSourceSectionContent(
    private val tab: ArtworkSources.ArtworkSource,
    private val model: ChooseArtworkViewModel,
    private val toCollection: Boolean,
    private val onGoToHub: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChooseSourceSection(
            source = tab,
            vm = model,
            isPopup = toCollection,
            onBack = onGoToHub,
        )
    }
}
