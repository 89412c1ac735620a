/*
 * Draws the follow button text, which reads as the unfollow string when followState is true and as
 * the follow string otherwise.
 */
package gartevo.sketchar.explorev3.ui.featured

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP5mediumWithoutColor

/**
 * The RowScope receiver means it can only be called inside a Row-scoped slot, such as a button's
 * content.
 */
@Composable
fun RowScope.FollowButtonLabel(followState: Boolean) {
    // With wrapping off and one line at most, long text does not wrap. It shrinks from the style's
    // own font size in 0.5sp steps instead.
    BasicText(
        text = stringResource(
            if (followState) R.string.profile_unfollow else R.string.profile_follow
        ),
        style = textP5mediumWithoutColor,
        softWrap = false,
        maxLines = 1,
        // Shrink the label down to 9sp when it does not fit on one line
        autoSize = TextAutoSize.StepBased(
            minFontSize = 9.sp,
            maxFontSize = textP5mediumWithoutColor.fontSize,
            stepSize = 0.5.sp
        )
    )
}
