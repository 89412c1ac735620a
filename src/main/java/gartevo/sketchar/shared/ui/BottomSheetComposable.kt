package gartevo.sketchar.shared.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Lets the sheet be passed as a plain composable lambda; every argument goes to BottomSheet
 * unchanged.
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
            title = title,
            bgColor = bgColor,
            content = content,
        )
    }
}
