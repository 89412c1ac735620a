/*
 * Scrolls by the change since the last animation frame, which turns absolute values into deltas.
 */
package gartevo.sketchar.contestentry.swipe

import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref

internal class PeekScrollDeltaLambda(
    private val scrollScope: ScrollScope,
    private val previous: Ref.FloatRef
) : (Float, Float) -> Unit {
    override fun invoke(value: Float, unused: Float) {
        scrollScope.scrollBy(value - previous.element)
        // The stored value must start at zero, the animation's starting value.
        previous.element = value
    }
}
