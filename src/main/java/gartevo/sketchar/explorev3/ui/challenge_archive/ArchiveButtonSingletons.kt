/*
 * Two composable lambdas are kept as object properties, so the same lambda instances are handed to
 * the archive UI. The first draws the skeleton row that the loader shows while contests load. The
 * second draws the single-line label inside each contest card's button.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.SkeletonCardRow
import gartevo.sketchar.shared.ui.getTextP5mediumThemed

internal object ArchiveButtonSingletons {
    /**
     * The Dp argument from the loader is ignored. The fixed 134 by 223 size matches a
     * ContestCard's width and the loader's height.
     */
    val archiveLoadingContent: @Composable (Dp) -> Unit = { _ ->
        SkeletonCardRow(134.dp, 223.dp, 12.dp, false)
    }

    /**
     * Auto-size picks the largest font size from 9sp to 14sp, in 0.5sp steps, at which the
     * unwrapped single line fits the button.
     */
    val collabResultsTabLabel: @Composable RowScope.() -> Unit =
        {
            BasicText(
                stringResource(R.string.collab_results_tab),
                style =
                    getTextP5mediumThemed().copy(
                        color = NavContentColors.black,
                    ),
                softWrap = false,
                maxLines = 1,
                autoSize =
                    TextAutoSize.StepBased(
                        minFontSize = 9.sp,
                        maxFontSize = 14.sp,
                        stepSize = 0.5.sp,
                    ),
            )
        }
}
