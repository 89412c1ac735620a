/*
 * Holds the scope, state, both callbacks and changed flags so that `StarsButtonContestEntry` can
 * be called again as an extension on that scope.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.foundation.layout.q
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts StarsButtonContestEntry when its scope recomposes
internal class StarsButtonContestEntryContent(
    private val scope: q,
    private val state: String,
    private val onDestinationUpdated: (Int, Int) -> Unit,
    private val onUiEvent1: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Ignores `force`; the stored flags with their lowest bit set go through `updateChangedFlags`.
     */
    override fun invoke(composer: Composer, force: Int) {
        scope.StarsButtonContestEntry(
            state,
            onDestinationUpdated,
            onUiEvent1,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
