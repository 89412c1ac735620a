/*
 * Semantics block that sets the test tag to "lesson_step_" plus the position, so position 2 gives
 * "lesson_step_2".
 */
package gartevo.sketchar.learn.onelesson

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal class StepTagSemantics(private val position: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "lesson_step_" + position
    }
}
