/*
 * Resets the onboarding next button's alpha when a DynamicAnimation it is registered on ends: full
 * when the activity's nextbuttonEnabled is true, 0.6 otherwise.
 */
package gartevo.sketchar.onboarding

import androidx.dynamicanimation.animation.DynamicAnimation

import gartevo.sketchar.R
import gartevo.sketchar.view.FontFitTextView

class OnBoardingAnimateListener(private val activity: OnBoardingActivity) :
    DynamicAnimation.OnAnimationEndListener {
    /**
     * Runs on cancel too, and does nothing if the button is not in the layout.
     */
    override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
        // dim the next button while it is disabled
        activity.findViewById<FontFitTextView?>(R.id.onboarding_button_next)?.apply {
            alpha = if (activity.nextbuttonEnabled) 1f else 0.6f
        }
    }
}
