/*
 * Adapts ArrowLinkButton to a no-argument composable lambda by capturing its icon and title
 * resource IDs and its click handler.
 */
package gartevo.sketchar.explorev3.ui.featured

import androidx.compose.runtime.Composable

internal class IconTitleButtonContent(
    private val iconRes: Int,
    private val titleRes: Int,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ArrowLinkButton(
            iconRes,
            titleRes,
            onClick
        )
    }
}
