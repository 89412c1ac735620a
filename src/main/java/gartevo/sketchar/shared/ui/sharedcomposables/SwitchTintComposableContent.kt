/*
 * Captures a read-only checked state, change callback, tint and modifier, and on invocation emits
 * a ColoredSwitch with them.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

private class SwitchTintComposableContent(
    private val checked: State<Boolean>,
    private val setChecked: (Boolean) -> Unit,
    private val tint: Color,
    private val modifier: Modifier,
) {

    @Composable
    operator fun invoke() {
        // The color goes in as a Long: the tint becomes an ARGB Int and is widened, so an opaque
        // color yields a negative value, e.g. opaque black gives -16777216.
        ColoredSwitch(
            checked = checked,
            setChecked = setChecked,
            color = tint.toArgb().toLong(),
            modifier = modifier,
        )
    }
}
