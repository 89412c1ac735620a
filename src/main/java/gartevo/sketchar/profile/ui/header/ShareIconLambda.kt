/*
 * Exposes one shared composable lambda that draws the share_icon drawable as an Icon at a fixed 22
 * by 24 dp.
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

class ShareIconLambda {
    companion object {
        /**
         * The RowScope receiver means it can only be invoked inside a row-based content slot. The
         * explicit size sets the icon bounds whatever the drawable's own size is.
         */
        val instance: @Composable RowScope.() -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.share_icon),
                contentDescription = "",
                modifier = Modifier.size(width = 22.dp, height = 24.dp)
            )
        }
    }
}
