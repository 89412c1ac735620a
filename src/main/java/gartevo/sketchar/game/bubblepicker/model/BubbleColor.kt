/*
 * Wraps a packed ARGB int and exposes each channel as a float by dividing by 256. This means 255
 * maps to about 0.996, not 1.0.
 */
package gartevo.sketchar.game.bubblepicker.model

import android.graphics.Color

data class BubbleColor(
        private var color: Int) {
    val alpha: Float
        get() = Color.alpha(color) / 256.0f
    val red: Float
        get() = Color.red(color) / 256.0f
    val green: Float
        get() = Color.green(color) / 256.0f
    val blue: Float
        get() = Color.blue(color) / 256.0f

    override fun toString(): String = "Color(color=$color)"
}
