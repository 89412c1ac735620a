/*
 * Composable lambda that renders lessonContent with the current LessonState and a
 * LessonEventHandler over the same view model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import gartevo.sketchar.learn.onelesson.LessonState
import gartevo.sketchar.learn.onelesson.LessonViewModel

class LessonStateComposable(
    private val stateDelegate: State<LessonState>,
    private val viewModel: LessonViewModel,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Reading stateDelegate.value here makes this body recompose on each state change. A new
        // handler is built on each composition.
        lessonContent(
            state = stateDelegate.value,
            onEvent = LessonEventHandler(viewModel),
        )
    }
}
