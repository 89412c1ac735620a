/*
 * Converts between comma-separated "r,g,b" or "r,g,b,a" text and Android ARGB color ints. intToStr
 * always writes alpha last, so its output parses back through the four-part branch.
 */
package gartevo.sketchar.projects.projects

import android.graphics.Color

object ColorHelper {
    /**
     * Parts are trimmed and clamped, so "300, 10,5" gives red 255. A part that is not a number
     * makes toInt throw, and any count other than 3 or 4 returns white.
     */
    fun strToIntColor(input: String): Int {
        val list = input.split(",")
        if (list.size == 3) {
            return Color.argb(
                255,
                list[0].trim().toInt().coerceIn(0, 255),
                list[1].trim().toInt().coerceIn(0, 255),
                list[2].trim().toInt().coerceIn(0, 255)
            )
        } else if (list.size == 4) {
            return Color.argb(
                list[3].trim().toInt().coerceIn(0, 255),
                list[0].trim().toInt().coerceIn(0, 255),
                list[1].trim().toInt().coerceIn(0, 255),
                list[2].trim().toInt().coerceIn(0, 255)
            )
        }
        return Color.WHITE
    }

    fun intToStr(color: Int): String {
        return "${Color.red(color)},${Color.green(color)},${Color.blue(color)},${Color.alpha(color)}"
    }
}
