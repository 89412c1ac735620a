/*
 * Animation listener for the pulsing hint. When the animation starts, it makes the pulsing hand
 * image visible. On repeat and on end it does nothing, so visibility is left as it is.
 */
package gartevo.sketchar.draw

import android.view.View
import android.view.animation.Animation
import gartevo.sketchar.databinding.ActivityDrawGpuBinding

class PulsingHintAnimationListener(private val binding: ActivityDrawGpuBinding) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationStart(animation: Animation) {
        binding.pulsingHandImage.visibility = View.VISIBLE
    }

}
