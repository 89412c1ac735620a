package gartevo.sketchar.shared.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Lets the sheet be passed as a plain composable lambda: BottomSheet in [bgColor] (0xAARRGGBB)
 * with the title header.
 */
internal class BottomSheetComposable(
    private val showBottomSheet: State<Boolean>,
    private val hide: () -> Unit,
    private val title: Int?,
    private val bgColor: Long,
    private val content: @Composable ColumnScope.() -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BottomSheet(
            showBottomSheet = showBottomSheet,
            hide = hide,
            color = Color(bgColor),
            header = { PopupHeader(title, { hide() }) },
            content = content,
        )
    }
}
