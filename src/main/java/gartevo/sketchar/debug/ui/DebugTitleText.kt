/*
 * Renders the fixed "Debug" label as Compose Text at a very small 6.sp font size.
 */
package gartevo.sketchar.debug.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object DebugTitleText {
    @Composable
    fun Content() {
        Text(
            text = "Debug",
            fontSize = 6.sp,
        )
    }
}
