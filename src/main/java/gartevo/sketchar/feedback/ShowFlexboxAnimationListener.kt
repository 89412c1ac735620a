/*
 * Animator listener that makes the reason chips (flexboxLayout) visible when an animation ends. It
 * is the counterpart of HideFlexboxAnimationListener, which sets them to GONE.
 */
package gartevo.sketchar.feedback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import gartevo.sketchar.databinding.DialogRatingScreenBinding

class ShowFlexboxAnimationListener(private val binding: DialogRatingScreenBinding) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        binding.flexboxLayout.visibility = View.VISIBLE
    }
}
