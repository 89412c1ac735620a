/*
 * Lays out the white app logo in a vertical column: a fixed gap above it, the logo centred
 * horizontally, then fixed space below it.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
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

@Composable
fun AnimatedVisibilityScope.AccountLogoContent() {
    Column {
        Spacer(modifier = Modifier.height(height = 37.dp))

        // Horizontal alignment is available because the image sits in the Column's scope, and the
        // 40 dp padding on each side keeps the logo clear of the column edges.
        Image(
            painter = painterResource(id = R.drawable.logo_white),
            contentDescription = "",
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(horizontal = 40.dp),
        )

        // Together with the next spacer, this leaves 46 + 12 = 58 dp under the logo.
        Spacer(modifier = Modifier.height(height = 46.dp))

        Spacer(modifier = Modifier.height(height = 12.dp))
    }
}
