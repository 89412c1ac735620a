/*
 * Plays one celebration effect on an activity when run, chosen by effectType: 1, and any value
 * other than 0, hand a floating emoji to FloatingSmileEffect with different strings, while 0
 * builds a TextView over the content view and flings it upward from the bottom at a random
 * horizontal position and speed, removing it when the fling ends.
 */
package gartevo.sketchar.onecategory

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import gartevo.sketchar.application.BaseBaseActivity
import java.util.Random

class ConfettiRunnable constructor(val activity: BaseBaseActivity, val effectType: Int) :
    Runnable {
    override fun run() {
        when (effectType) {
            1 -> {
                FloatingSmileEffect.showFloatingSmile(
                    activity,
                    "\ud83e\udd73"
                )
            }
            0 -> {
                val widthRandomMultiplier = Random().nextDouble()
                val heightRandomMultiplier = Random().nextDouble()
                val textView =
                    TextView(activity)
                textView.text = "\ud83d\udd25"
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    36.0f
                )
                val layout: View = activity.window.decorView
                    .findViewById<View>(android.R.id.content)!!
                textView.id = View.generateViewId()
                // The high Z keeps it drawn above its siblings even though it is inserted at index
                // 0.
                textView.translationZ = 10000f
                // The left edge spans 0 to the width minus the text size in pixels, so the glyph
                // stays on screen; e.g. width 1080, text size 99 and multiplier 0.5 give 490.5.
                textView.x =
                    ((layout.width - textView.textSize) * widthRandomMultiplier).toFloat()
                val scrollLayout = layout as ViewGroup
                scrollLayout.addView(textView, 0)
                // fling the emoji upwards, starting from the bottom of the content view
                val dynamicAnim = FlingAnimation(
                    textView,
                    DynamicAnimation.Y
                )
                dynamicAnim.setStartValue(scrollLayout.height.toFloat())
                // The velocity falls between -1000 and -5000 pixels per second; a negative Y
                // velocity moves the view up.
                dynamicAnim.setStartVelocity((-1000 - 4000 * heightRandomMultiplier).toFloat())
                dynamicAnim.start()

                val endListener = DynamicAnimation.OnAnimationEndListener { _, _, _, _ ->
                    scrollLayout.removeView(textView)
                }
                // Removing the view when the fling ends keeps spawned TextViews from piling up in
                // the content view.
                dynamicAnim.addEndListener(endListener)
            }
            else -> {
                FloatingSmileEffect.showFloatingSmile(
                    activity,
                    "\ud83d\udd25"
                )
            }
        }
    }
}
