/*
 * Lays out the top of the account screen as a top-aligned column: a 37dp gap, the white logo
 * centred with 40dp side insets, then 58dp of empty space below it. The content is an extension on
 * AnimatedVisibilityScope, so it can only be called inside an animated-visibility block.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

object AccountScreenContent {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(37.dp))
            // The column aligns children to Start, so this per-child align is what centres the
            // logo.
            Image(
                painterResource(id = R.drawable.logo_white),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 40.dp)
            )
            // The two stacked spacers add up to a 58dp gap (46 + 12) below the logo.
            Spacer(modifier = Modifier.height(46.dp))
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}
