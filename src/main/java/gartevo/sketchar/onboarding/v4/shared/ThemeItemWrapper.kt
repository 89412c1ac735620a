/*
 * Holds one theme, its selected flag and its click handler, so that a ThemeCard can be drawn later
 * through a single composable invoke call.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.table.items.ThemeDbItem

class ThemeItemWrapper(
    private val theme: ThemeDbItem,
    private val isSelected: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ThemeCard(
            theme = theme,
            selected = isSelected,
            onClick = onClick,
        )
    }
}
