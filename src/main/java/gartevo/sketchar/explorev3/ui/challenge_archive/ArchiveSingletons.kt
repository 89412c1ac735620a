/*
 * Two composable lambdas are kept as object properties. One is a button label that draws white
 * text over a diagonal gradient box. The other is the content for an empty archive, which is a
 * ParticipateBanner given an empty trailing lambda.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.extension.diagonalGradientBackground
import gartevo.sketchar.shared.ui.textP5mediumWhite

/**
 * The properties are created once with the object, so every caller shares the same lambda
 * instances.
 */
internal object ArchiveSingletons {
    /**
     * The gradient background is applied before padding, so it also covers the 10dp side insets.
     * fillMaxHeight stretches the box over the whole row height, not just the text height.
     */
    val getProButtonLabel: @Composable RowScope.() -> Unit =
        {
            Box(
                Modifier
                    .diagonalGradientBackground()
                    .fillMaxHeight()
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The Text's own Center alignment overrides the box's TopStart setting, so the
                // one-line label sits in the middle of the gradient.
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(R.string.challenge_ended_get_pro),
                    style = textP5mediumWhite,
                    maxLines = 1,
                )
            }
        }

    val archiveEmptyContent: @Composable () -> Unit =
        {
            ParticipateBanner {
            }
        }
}
