/*
 * Holds one composable RowScope lambda that draws the share icon at 22 by 24 dp. Because it is an
 * object property, every reference uses the same lambda instance.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

@Suppress("SpellCheckingInspection")
object ShareButtonSingletons {
    /**
     * RowScope as the receiver lets this lambda serve as the content slot of a Row-based button.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.share_icon),
            contentDescription = "",
            modifier = Modifier.size(width = 22.dp, height = 24.dp),
        )
    }
}
