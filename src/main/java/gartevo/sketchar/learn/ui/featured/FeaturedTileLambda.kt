/*
 * Composable wrapper that holds an icon, a title, arrow and edit flags, a drag-handle modifier and
 * a click action. On each invocation it draws SectionHeader with these values unchanged.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class FeaturedTileLambda(
    private val iconRes: Int,
    private val titleRes: Int,
    private val showArrow: Boolean,
    private val editMode: Boolean,
    private val dragHandleModifier: Modifier,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        SectionHeader(iconRes, titleRes, showArrow, editMode, dragHandleModifier, onClick)
    }
}
