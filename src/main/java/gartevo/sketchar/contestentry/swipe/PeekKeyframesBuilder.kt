/*
 * Builds the keyframes of a one-second peek: the value rises to peek, returns to zero, makes a
 * smaller second nudge and settles at zero.
 */
package gartevo.sketchar.contestentry.swipe

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.FastOutSlowInEasing

internal class PeekKeyframesBuilder(private val peek: Float) : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(builder: KeyframesSpec.KeyframesSpecConfig<Float>) {

        with(builder) {
            durationMillis = 1000 // Итоговая длительность анимации в миллисекундах
            0f at 0 // значение в момент времени
            peek at 320 using FastOutSlowInEasing
            0f at 600 using FastOutSlowInEasing
            // The second nudge is 35 percent of peek, so 56 px gives 19.6 px.
            peek * 0.35f at 800 using FastOutSlowInEasing
            0f at 1000 using FastOutSlowInEasing
        }
    }
}
