/*
 * Shortens counts by truncating division rather than rounding: 1999 gives "1K" and 2500000 gives
 * "2M".
 */
package gartevo.sketchar.collab.ui.featured

object CountFormatter {
    fun formatCount(count: Int): String {
        return when {
            count >= 1000000 -> "${count / 1000000}M"
            count >= 1000 -> "${count / 1000}K"
            else -> count.toString()
        }
    }
}
