/*
 * Shows the third achieve answer: the same AchieveAnswerItem call as the second, with answer 3
 * strings, icon and its own opaque accent colour.
 */
package gartevo.sketchar.onboarding.ui.achieve

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.R

internal object AchievePageLambda2 {

    @Composable
    fun AnimatedVisibilityScope.showElement() {
        AchieveAnswerItem(
            R.string.onboarding_achieve_answer_3_title,
            R.string.onboarding_achieve_answer_3_subtitle,
            R.drawable.achieve_icon_3,
            Color(0xFFBA4AFF)
        )
    }
}
