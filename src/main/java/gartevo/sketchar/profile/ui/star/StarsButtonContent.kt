/*
 * Wraps a call to `StarPadded` as a composer lambda that keeps the state string, callback and
 * changed flags.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts StarPadded when its scope recomposes
internal class StarsButtonContent(
    private val state: String,
    private val onUiEvent1: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Ignores `force` and sets the lowest bit of the stored flags.
     */
    override fun invoke(composer: Composer, force: Int) {
        StarPadded(
            state,
            onUiEvent1,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
