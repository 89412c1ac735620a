/*
 * Shows the second pulsing blue circle on the activity binding and logs a debug line as soon as
 * the animation starts. Nothing here hides it again, because the end and repeat callbacks are
 * empty.
 */
package gartevo.sketchar.draw

import android.view.View
import android.view.animation.Animation
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.databinding.ActivityDrawGpuBinding

/**
 * Listener, который показывает второй пульсирующий синий круг при старте анимации.
 */
class PulsingCircle2AnimationListener(
    private val binding: ActivityDrawGpuBinding
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        TimberLogger.logDebug("pulsingBlueCircle", "VISIBLE2")
        binding.pulsingBlueCircle2.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
