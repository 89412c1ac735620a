/*
 * Each call inverts the captured isExpanded flag, so two calls in a row restore its starting
 * value.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

internal class ToggleExpandedAction(
    private val isExpanded: MutableState<Boolean>,
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        isExpanded.let { isExpanded -> isExpanded.value = !isExpanded.value }
    }
}
