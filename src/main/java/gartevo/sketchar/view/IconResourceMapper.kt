/*
 * Maps one set of name keys to both a drawable icon and a Lottie raw animation, so the same key
 * looks up both for an item. Unknown names fall back to the man icon and the illustration
 * animation.
 */
package gartevo.sketchar.view

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import gartevo.sketchar.R

object IconResourceMapper {

    @JvmStatic
    @DrawableRes
    fun iconDrawableFor(name: String): Int {
        // For example, "cup_icon" gives R.drawable.icon_challenge, while an empty or unlisted name
        // gives R.drawable.icon_man.
        return when (name) {
            "bird_icon" -> R.drawable.icon_bird
            "redhead_drawing" -> R.drawable.icon_woman
            "man_drawing" -> R.drawable.icon_man
            "bubbles_icon" -> R.drawable.icon_coloring
            "ar_icon" -> R.drawable.icon_ar
            "cup_icon" -> R.drawable.icon_challenge
            "plan_icon" -> R.drawable.icon_plan
            "brush_icon" -> R.drawable.icon_brush
            else -> R.drawable.icon_man
        }
    }

    @JvmStatic
    @RawRes
    fun lottieRawFor(name: String): Int {
        // Keys match those above; "cup_icon" yields R.raw.lottie_challenge.
        return when (name) {
            "bird_icon" -> R.raw.lottie_lessons
            "redhead_drawing" -> R.raw.lottie_illustration_light
            "man_drawing" -> R.raw.lottie_illustration
            "bubbles_icon" -> R.raw.lottie_coloring
            "ar_icon" -> R.raw.lottie_ar
            "cup_icon" -> R.raw.lottie_challenge
            "plan_icon" -> R.raw.lottie_growth_plan
            "brush_icon" -> R.raw.lottie_digital_studio
            else -> R.raw.lottie_illustration
        }
    }
}
