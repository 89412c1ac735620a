package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Passes the fixed "lesson_card" string to f; one shared object serves every card.
 */
object LessonCardTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        SemanticsPropertiesKt.f(
            p1,
            "lesson_card"
        )
    }
}
