/*
 * Animates a piece of text floating up over the activity's content. It creates a 36sp TextView,
 * inserts it into the content view at a random horizontal position, and flings it upward from the
 * bottom edge at a random speed. When the fling ends, TextViewRemover receives the view.
 */
package gartevo.sketchar.onecategory

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import java.util.Random
import gartevo.sketchar.application.BaseBaseActivity

object FloatingSmileEffect {

    fun showFloatingSmile(c: BaseBaseActivity, smile: String) {
        val randomWidth = Random().nextDouble()
        val randomHeight = Random().nextDouble()

        val smileTextView = TextView(c)
        smileTextView.text = smile
        smileTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
        val content = c.window.decorView.findViewById<View>(android.R.id.content)!!
        smileTextView.id = View.generateViewId()
        // Index 0 puts the view first among its siblings, and this large Z value keeps it drawn
        // above them.
        smileTextView.translationZ = 10000F

        // The position runs from 0 to the content width minus the text size in pixels, for example
        // (1080 - 100) * 0.5 = 490.
        smileTextView.x = ((content.width - smileTextView.textSize) * randomWidth).toFloat()

        (content as ViewGroup).addView(smileTextView, 0)

        // Starts at the bottom of the content and flies upwards
        val flyanimation = FlingAnimation(smileTextView, DynamicAnimation.TRANSLATION_Y)
        flyanimation.setStartValue(content.height.toFloat())
        // The velocity runs from -1000 to -5000 pixels per second, and a negative value moves the
        // view upward.
        flyanimation.setStartVelocity((-1 * (1000 + 4000 * randomHeight)).toFloat())
        flyanimation.start()
        flyanimation.addEndListener(TextViewRemover(smileTextView, content, 0))
    }
}
