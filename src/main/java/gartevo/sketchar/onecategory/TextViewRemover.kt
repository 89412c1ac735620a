package gartevo.sketchar.onecategory

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation

// hides the text view and removes it from its parent
class TextViewRemover(private val textView: TextView, private val root: View, private val mode: Int) :
    DynamicAnimation.OnAnimationEndListener {
    /**
     * Every mode takes the same path: hide the view, then detach it from root. The animation
     * arguments are ignored, and root must be a ViewGroup or the cast throws.
     */
    override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
        when (mode) {
            0 -> {
                textView.visibility = View.GONE
                (root as ViewGroup).removeView(textView)
            }
            1 -> {
                textView.visibility = View.GONE
                (root as ViewGroup).removeView(textView)
            }
            else -> {
                textView.visibility = View.GONE
                (root as ViewGroup).removeView(textView)
            }
        }
    }

}
