/*
 * Drives the onboarding background gradient and progress bar from a ValueAnimator whose value runs
 * from 0 to 3. Each frame blends two colours through the fragment's inRange, paints a horizontal
 * gradient from the base colour to that blend, passes the raw value to the hosting activity, and
 * sets the progress as a percentage.
 */
package gartevo.sketchar.onboarding

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.view.View
import android.widget.ProgressBar

import gartevo.sketchar.R
import gartevo.sketchar.view.L

internal class GradientUpdateListener(val startColor: Int, val endColor: Int, val baseColor : Int, val fragment: OnBoardingPageFragment, animator: ValueAnimator, val width: Float) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        val value = animation?.animatedValue as Float
        val start: Int
        val end : Int
        // Below 1 and in (2,3] the blend runs from start to end, while [1,2] reverses it, so the
        // tint swings back and forth.
        if (value < 1 || (value >2 && value <= 3))
        {
            start = startColor
            end = endColor
        }
        else
        {
            start = endColor
            end = startColor
        }
        // This is the fraction within the current segment, so 2.4 gives 0.4, and 3 maps to 1 so
        // the last frame keeps the end colour.
        var newvalue = if (value == 3f ) 1f else value - value.toInt()
        // The blend keeps baseColor's alpha.
        val final = Color.argb(Color.alpha(baseColor),fragment.inRange(Color.red(start),Color.red(end),newvalue),fragment.inRange(Color.green(start),Color.green(end),newvalue),fragment.inRange(Color.blue(start),Color.blue(end),newvalue))
        L.d("ColorCheck",(String.format("%d %d %d", Color.red(final), Color.green(final), Color.blue(final))))
        val shapeDrawable = ShapeDrawable(RectShape())
        shapeDrawable.paint.shader = LinearGradient(0f, 0f, width, 0f, baseColor,final, Shader.TileMode.REPEAT)
        fragment.view?.findViewById<View?>(R.id.onboarding_gradient)?.background = shapeDrawable
        (fragment.context as? OnBoardingActivity)?.updateVideoAnimation(value)
        // The animated setProgress overload exists only from API 24. A value of 1.5 gives 50.
        if (Build.VERSION.SDK_INT >=24)
        {
            (fragment.view?.findViewById<ProgressBar?>(R.id.onboarding_progressbar))?.setProgress((value /3f*100f).toInt(), true)
        }
        else
        {
            (fragment.view?.findViewById<ProgressBar?>(R.id.onboarding_progressbar))?.setProgress((value /3f*100f).toInt())
        }

    }

}
