/*
 * Composable callback that redraws LessonComposables.lessonContent with the LessonState and event
 * handler captured at construction. The incoming flags are dropped, and the captured changed value
 * is passed with bit 0 set.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import gartevo.sketchar.learn.onelesson.LessonEvent
import gartevo.sketchar.learn.onelesson.LessonState

internal class OneLessonScreenLambda(
    private val state: LessonState,
    private val onEvent: (LessonEvent) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        LessonComposables.lessonContent(state, onEvent, composer, updateChangedFlags(changed or 1))
    }

}
