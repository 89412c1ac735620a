/*
 * Shows the first pulsing blue circle on the activity binding and logs a debug line when the
 * animation starts. The end and repeat callbacks are empty, so the circle stays visible
 * afterwards.
 */
package gartevo.sketchar.draw

import android.view.View
import android.view.animation.Animation
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.databinding.ActivityDrawGpuBinding

/**
 * Listener, который показывает пульсирующий синий круг при старте анимации
 */
class PulsingCircleAnimationListener(
    private val binding: ActivityDrawGpuBinding
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        TimberLogger.logDebug("pulsingBlueCircle", "VISIBLE")
        binding.pulsingBlueCircle.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
