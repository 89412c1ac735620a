/*
 * Holds the resource IDs for one onboarding lesson page: title, subtitle, image and lesson count
 * text.
 */
package gartevo.sketchar.onboarding.ui.lessons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class LessonForOnboardingPager(
    @StringRes val titleId: Int,
    @StringRes val subtitleId: Int,
    @DrawableRes val imageId: Int,
    @StringRes val lessonsCount: Int,
)
