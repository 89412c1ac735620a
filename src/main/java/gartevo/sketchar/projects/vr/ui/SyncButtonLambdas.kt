/*
 * Holds two composable labels for row-scoped button slots in the VR code sync flow: a try-again
 * label in white medium text, and a sync-later label in the themed medium style.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.getTextP4mediumWhite

object SyncButtonLambdas {
    val tryAgainButton: @Composable() (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.sync_vr_code_sync_try_again),
            style = getTextP4mediumWhite()
        )
    }

    val syncLaterButton: @Composable() (RowScope.() -> Unit) = {
        Text(stringResource(R.string.sync_vr_code_sync_later), style = getTextP4mediumThemed())
    }
}
