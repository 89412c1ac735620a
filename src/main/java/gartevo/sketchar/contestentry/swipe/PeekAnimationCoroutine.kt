package gartevo.sketchar.contestentry.swipe

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref

/**
 * Подглядывание следующей страницы пейджера: прокрутка на [peek] и обратно по кейфреймам.
 * Пейджер прокручивается на разницу между текущим и предыдущим значением анимации.
 */
internal suspend fun ScrollScope.PeekAnimationCoroutine(peek: Float) {
    val previous: Ref.FloatRef = Ref.FloatRef()
    // Initial and target are both 0, so the keyframes alone shape the path and the net offset ends
    // at 0.
    animate(
        initialValue = 0f,
        targetValue = 0f,
        animationSpec = keyframes(PeekKeyframesBuilder(peek)),
        block = PeekScrollDeltaLambda(this, previous)
    )
}
