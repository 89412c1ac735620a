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

object SmileEffects {
    // Posts 31 runnables on the looper, each after a random delay below one second
    fun launchFirstWave(root: View, looper: Looper) {
        for (i in 0..30) {
            val handler = Handler(looper)
            handler.postDelayed({ spawnFloatingSmile(root, "\uD83E\uDD73") }, Random().nextInt(1000).toLong())
        }
    }

    /**
     * Same as the first wave with a fire emoji instead of the party face
     */
    fun launchSecondWave(root: View, looper: Looper) {
        for (i in 0..30) {
            val handler = Handler(looper)
            handler.postDelayed({ spawnFloatingSmile(root, "\uD83D\uDD25") }, Random().nextInt(1000).toLong())
        }
    }

    fun spawnFloatingSmile(root: View, smile: String) {
        // Two separate draws, so horizontal position and start velocity vary independently
        val randomDouble = Random().nextDouble()
        val randomDouble2 = Random().nextDouble()

        val textView = TextView(root.context).apply {
            text = smile
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
            id = View.generateViewId()
            translationZ = 10000f
            // textSize is in pixels here, which keeps the glyph inside the root. With width 1080,
            // textSize 108 and a draw of 0.5, x is 486
            x = ((root.width - textSize) * randomDouble).toFloat()
        }

        (root as ViewGroup).run {
            // Index 0 puts it first among the children; the large translationZ still lifts it over
            // siblings with lower elevation
            addView(textView, 0)

            // Starts from the root's height with a random negative start velocity
            FlingAnimation(textView, DynamicAnimation.Y).apply {
                setStartValue(this@run.height.toFloat())
                // Ranges from -1000 to -5000. A draw of 0.25 gives -2000
                setStartVelocity((-1000 - (4000 * randomDouble2)).toFloat())
                start()
                // The finished view is hidden and removed, so bursts leave no children behind
                addEndListener { _, _, _, _ ->
                    textView.visibility = View.GONE
                    this@run.removeView(textView)
                }
            }
        }
    }
}
