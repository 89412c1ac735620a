/*
 * Launches text glyphs that fly upward over a view: each entry point posts 31 animateSmile calls
 * to the given looper at random delays under one second, and each call adds a TextView to root,
 * which must be a ViewGroup, flings it up from root's bottom edge and removes it when the fling
 * ends.
 */
package gartevo.sketchar.ui.extension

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
    repeat(31) {
        val delay: Long = Random().nextInt(1000).toLong()
        Handler(looper).postDelayed({ animateSmile(root,"\uD83E\uDD73") }, delay)
    }
}

fun animateLikes(root: View, looper: Looper) {
    repeat(31) {
        val delay: Long = Random().nextInt(1000).toLong()
        Handler(looper).postDelayed({ animateSmile(root,"\uD83D\uDD25") }, delay)
    }
}

fun animateSmile(root: View, smile: String) {
    val k1 = Random().nextDouble()
    val k2 = Random().nextDouble()

    val smileView = TextView(root.context).apply {
        text = smile
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)

        id = View.generateViewId()
        translationZ = 10000f
        // k1 lies in [0,1), so x stays between 0 and root.width minus the text size in pixels.
        x = ((root.width - textSize) * k1).toFloat()
    }

    val panel = root as ViewGroup
    panel.addView(smileView, 0)

    val anim = FlingAnimation(smileView, DynamicAnimation.Y).apply {
        setStartValue(panel.height.toFloat())
        // A negative velocity moves the view up, and k2 picks a speed from 1000 to just under 5000
        // pixels per second.
        setStartVelocity((-1000 - 4000 * k2).toFloat())

        start()

        addEndListener { _, _, _, _ ->
            smileView.visibility = View.GONE
            panel.removeView(smileView)
        }
    }
}
