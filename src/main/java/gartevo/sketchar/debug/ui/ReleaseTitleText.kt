/*
 * Renders the fixed "Release" label as Compose Text at a 6.sp font size.
 */
package gartevo.sketchar.debug.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object ReleaseTitleText {
    @Composable
    fun Content() {
        Text(
            text = "Release", fontSize = 6.sp
        )
    }
}
