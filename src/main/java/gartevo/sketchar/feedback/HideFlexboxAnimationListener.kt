/*
 * Animator listener that hides the reason chips (flexboxLayout) when an animation ends, so they
 * collapse only after the animation has played.
 */
package gartevo.sketchar.feedback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import gartevo.sketchar.databinding.DialogRatingScreenBinding

class HideFlexboxAnimationListener(private val binding: DialogRatingScreenBinding) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        binding.flexboxLayout.visibility = View.GONE
    }
}
