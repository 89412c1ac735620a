/*
 * Draws one portfolio entry as a ChoiceTile, passing its selected flag and click callback straight
 * through.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable

private class PortfolioEntryItemComposable(
    private val entry: PortfolioEntry,
    private val selected: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        ChoiceTile(entry, selected, onClick)
    }
}
