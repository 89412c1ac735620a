/*
 * Each composable lambda is held in a val of this singleton object, so one instance is reused
 * wherever it is passed as content to another composable.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.compose.multiplayer.BannedMessage
import gartevo.sketchar.shared.ui.buttonTextStyle

/**
 * Pre-allocated composable lambdas for BrushScreenKt.
 *
 * Static lambdas that don't capture variables are allocated once at class load time.
 */
internal object BrushComposables {

    /**
     * Content for an AnimatedVisibility block; it ignores its scope receiver and only shows
     * BannedMessage.
     */
    val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = { BannedMessage() }

    /**
     * Button label for a RowScope: the publish title string, padded 16dp horizontally and 7dp
     * vertically.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.user_collection_publish_button_title),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 7.dp),
            style = buttonTextStyle(),
        )
    }

    /**
     * Empty content slot that emits nothing when invoked.
     */
    val lambda3: @Composable () -> Unit = { }
}
