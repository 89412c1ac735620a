/*
 * A Float callback that ignores its argument and sets the shared finished state to true.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

internal class SetFinishedLambda(
    private val finished: MutableState<Boolean>,
) : Function1<Float, Unit> {
    override operator fun invoke(lfinished: Float) {
        finished.value = true
    }
}
