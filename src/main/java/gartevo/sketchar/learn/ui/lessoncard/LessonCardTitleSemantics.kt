package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Passes this card's title to f, so each title needs its own instance.
 */
class LessonCardTitleSemantics(private val titleId: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        SemanticsPropertiesKt.f(
            p1,
            titleId
        )
    }
}
