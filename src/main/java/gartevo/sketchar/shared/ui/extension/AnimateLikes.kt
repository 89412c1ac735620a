/*
 * Floats a burst of emoji up over a root view, which must be a ViewGroup. Each burst schedules 31
 * text views on the given looper, each after a random delay under one second. Each view is flung
 * upward from the bottom edge and removed when the fling ends.
 */
package gartevo.sketchar.shared.ui.extension

import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import java.util.Random

fun animateCongrats(root: View, looper: Looper) {
    for (i in 0..30) {
        val smile = "\uD83E\uDD73"
        Handler(looper).postDelayed({ animateSmile(root, smile) }, Random().nextInt(1_000).toLong())
    }
}

fun animateLikes(root: View, looper: Looper) {
    for (i in 0..30) {
        val smile = "🔥"
        Handler(looper).postDelayed({ animateSmile(root, smile) }, Random().nextInt(1_000).toLong())
    }
}


fun animateSmile(root: View, smile: String) {
    val random = Random().nextDouble()
    val random1 = Random().nextDouble()
    val view = TextView(root.context)
    view.text = smile
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
    view.id = View.generateViewId()
    view.translationZ = 10000f
    // Keeps the left edge within the width minus the text size; for example, width 1080, text size
    // 96 px and random 0.5 give x = 492.
    view.x = ((root.width - view.textSize) * random).toFloat()
    (root as ViewGroup).addView(view, 0)
    val flingAnim = FlingAnimation(view, DynamicAnimation.Y)
    flingAnim.setStartValue(root.height.toFloat())
    // A negative Y velocity moves the view up, at a speed between 1000 and 5000 px/s.
    flingAnim.setStartVelocity((-1000 - 4000 * random1).toFloat())
    flingAnim.start()
    flingAnim.addEndListener { _, _, _, _ ->
        view.visibility = View.GONE
        (root as ViewGroup).removeView(view)
    }
}
