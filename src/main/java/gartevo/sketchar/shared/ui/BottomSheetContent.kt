/*
 * A composable taking a ColumnScope that draws a tinted close button. The button shows the
 * optional title string resource, or an empty string when the title is null, on the bgColor
 * background, and its click calls hide.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

internal class BottomSheetContent(
    private val title: Int?,
    private val hide: () -> Unit,
    private val bgColor: Long,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        TintedCloseButton(
            text = title?.let { stringResource(it) } ?: "",
            onCloseClick = remember(hide) { HideAction(hide) },
            backgroundColor = Color(bgColor),
        )
    }
}
