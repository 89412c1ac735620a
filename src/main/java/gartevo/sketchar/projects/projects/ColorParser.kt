package gartevo.sketchar.projects.projects

import android.graphics.Color

/**
 * Parses plain "r, g, b" or "r, g, b, a" text into a color; each component is trimmed and
 * clamped to 0-255. Any other number of components gives white.
 */
object ColorParser {
    fun parseColor(input: String): Int {
        val parts = input.split(",")
        // Only the component count is checked; a non-integer part such as "1.5" makes toInt throw.
        return when (parts.size) {
            3 -> Color.argb(
                255,
                parts[0].trim().toInt().coerceIn(0, 255),
                parts[1].trim().toInt().coerceIn(0, 255),
                parts[2].trim().toInt().coerceIn(0, 255)
            )

            // Alpha comes last in the input but first for Color.argb.
            4 -> Color.argb(
                parts[3].trim().toInt().coerceIn(0, 255),
                parts[0].trim().toInt().coerceIn(0, 255),
                parts[1].trim().toInt().coerceIn(0, 255),
                parts[2].trim().toInt().coerceIn(0, 255)
            )

            else -> Color.WHITE
        }
    }
}
