/*
 * Shows the second achieve answer: its title and subtitle strings, icon and an opaque ARGB accent
 * colour all go to AchieveAnswerItem, inside an AnimatedVisibilityScope receiver.
 */
package gartevo.sketchar.onboarding.ui.achieve

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.R

internal object AchievePageLambda1 {

    @Composable
    fun AnimatedVisibilityScope.showElement() {
        AchieveAnswerItem(
            R.string.onboarding_achieve_answer_2_title,
            R.string.onboarding_achieve_answer_2_subtitle,
            R.drawable.achieve_icon_2,
            Color(0xFF4AD4FF)
        )
    }
}
