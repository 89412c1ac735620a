/*
 * When an animation ends, hides the last photo and its border on the given binding. INVISIBLE
 * keeps their layout space. The start and repeat callbacks are empty, so nothing changes before
 * the animation finishes.
 */
package gartevo.sketchar.draw

import android.view.View
import android.view.animation.Animation
import gartevo.sketchar.databinding.ICameracppPortBinding

/**
 * Listener для управления анимацией последнего фото
 * Скрывает элементы после завершения анимации
 */
class LastPhotoAnimationListener(
    private val binding: ICameracppPortBinding
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        binding.lastPhoto.visibility = View.INVISIBLE
        binding.lastPhotoBorder.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
