package gartevo.sketchar.contestentry.swipe

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.L

internal class PeekKeyframesBuilder(private val peek: Float) : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(builder: KeyframesSpec.KeyframesSpecConfig<Float>) {

        // Keyframe times below must stay within this 1000 ms.
        builder.a = 1000 // Итоговая длительность анимации в миллисекундах
        builder.a(0, 0f) // момент времени, значение
        // With peek at 112px, the value reaches 112 at 320 ms, returns to 0 at 600 ms, reaches
        // about 39 at 800 ms and is 0 again at 1000 ms.
        with(builder.a(320, peek)) {
            easing = L.a
        }
        builder.a(600, 0f).easing = L.a
        builder.a(800, peek * 0.35f).easing = L.a
        builder.a(1000, 0f).easing = L.a
    }
}
