/*
 * Draws one lesson step in a lazy list. It takes the step by index, finds its position in
 * state.steps, and renders LessonStep with the skill name, the skill color and a click handler.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import gartevo.sketchar.base.response.schoolnet.Step
import gartevo.sketchar.learn.onelesson.LessonEvent
import gartevo.sketchar.learn.onelesson.LessonState
import gartevo.sketchar.learn.onelesson.LessonStep

internal class LazyLessonItemContent(
    private val items: List<Step>,
    private val state: LessonState,
    private val onEvent: (LessonEvent) -> Unit,
) {

    @Composable
    operator fun invoke(
        lazyListScope: LazyItemScope,
        index: Int,
    ) {
        // Throws if index is outside items; the list builder passes count = items.size.
        val step = items[index]
        // indexOf matches by equals and returns the first hit, or -1 if the step is not in
        // state.steps.
        val stepIndex = state.steps.indexOf(step)
        val skillName = state.skillName
        val skillColor = state.skillColor

        // Remembered with onEvent as key, so the handler is rebuilt only when onEvent changes.
        val stepOnClick = remember(onEvent) { LessonElementClickHandler(onEvent) }

        LessonStep(
            step = step,
            stepIndex = stepIndex,
            skillName = skillName,
            skillColor = skillColor,
            onStepClick = stepOnClick,
        )
    }
}
