/*
 * Rounds the value to a whole number before passing it on (2.6 becomes 3.0) and always returns
 * true.
 */
package gartevo.sketchar.pictureedit.crop

import kotlin.math.roundToInt

internal class RoundedFloatSetter(
    private val onSet: (Float) -> Unit,
) : (Float) -> Boolean {
    override fun invoke(raw: Float): Boolean = true.also { onSet(raw.roundToInt().toFloat()) }
}
