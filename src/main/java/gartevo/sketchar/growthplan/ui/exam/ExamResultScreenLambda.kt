/*
 * Wraps a call to ExamResultScreen as a function of Composer and Int, keeping the screen's state,
 * callbacks and flags so the call can be run again.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

internal class ExamResultScreenLambda(
    private val state: ExamCheckState,
    private val onCloseClick: () -> Unit,
    private val onButtonClick: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * lchanged is ignored; the stored flags, with the lowest bit set, pass through
     * updateChangedFlags.
     */
    override operator fun invoke(lcomposer: Composer, lchanged: Int) {
        ExamResultScreen(
            state = state,
            onCloseClick = onCloseClick,
            onButtonClick = onButtonClick,
            composer = lcomposer,
            changed = updateChangedFlags(changed or 0b1),
        )
    }
}
