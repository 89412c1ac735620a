/*
 * Lays out a modal sheet's body in a Column: a 5.dp gap, the header, another 5.dp gap, then the
 * content. When bottomPaddingNeeded is set, statusBarSpacer is added at the end.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ModalBottomSheetContent(
    private val header: @Composable ColumnScope.() -> Unit,
    private val content: @Composable ColumnScope.() -> Unit,
    private val bottomPaddingNeeded: Boolean,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // The passed columnScope is not used; header and content run in this new Column's scope
        // instead.
        Column(modifier = Modifier) {
            Spacer(
                modifier = Modifier.height(5.dp)
            )
            header()
            Spacer(
                modifier = Modifier.height(5.dp)
            )
            content()
            // Nothing is appended here when the flag is false, so the content sits flush against
            // the column's bottom.
            if (bottomPaddingNeeded) statusBarSpacer()
        }
    }
}
