/*
 * Suspend loop, meant to run in a coroutine, that writes an animated dots string into a
 * MutableState while a shared phase stays CHECKING.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

// Cycles ".", "..", "..." once per second while the results are being checked.
internal suspend fun MutableState<String>.DotsAnimationLoop(type: Ref.ObjectRef<ExamCheckPhase>) {
    var counter = 0
    // The phase is checked before each write. Once it leaves CHECKING, the loop ends after the
    // current one-second delay. If the phase is not CHECKING at the start, value is never written.
    while (type.element == ExamCheckPhase.CHECKING) {
        // As counter goes 0, 1, 2, 3, the value goes ".", "..", "...", ".".
        value = when (counter % 3) {
            0 -> "."
            1 -> ".."
            else -> "..." }
        delay(1000L)
        counter ++
    }
}
