/*
 * Shows or hides the drawing screen's pulsing hand hint, depending on the action code. Action 0
 * makes the hand image and title visible and, outside Espresso test runs, starts the hand
 * animation. Any other action hands off to DrawBaseActivity.hideHandHint with the same binding and
 * activity.
 */
package gartevo.sketchar.draw

import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.databinding.ActivityDrawGpuBinding

class PulsingHintRunnable(val binding: ActivityDrawGpuBinding, val activity: DrawBaseActivity, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                binding.pulsingHandImage.visibility = View.VISIBLE
                binding.pulsingTitle.visibility = View.VISIBLE
                val activityBinding = activity.binding
                // Under Espresso the animation is skipped, so the hand and title are visible but
                // static.
                if (!BaseApplication.isInTestEspresso) {
                    val animSet = AnimationSet(true)
                    val loandAnim = AnimationUtils.loadAnimation(
                            activity,
                            R.anim.drawhint_hand_anim
                    )
                    animSet.addAnimation(loandAnim)
                    // The listener makes the hand image visible again as the animation begins.
                    animSet.setAnimationListener(PulsingHintAnimationListener(activityBinding))
                    // Clearing first stops any animation still attached to the image before the
                    // new set starts.
                    activityBinding.pulsingHandImage.clearAnimation()
                    activityBinding.pulsingHandImage.startAnimation(animSet)
                }
            }
            else -> DrawBaseActivity.hideHandHint(binding, activity)
        }
    }
}
