package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Sets the fixed "lesson_card" string as the content description; one shared object serves every card.
 */
object LessonCardTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "lesson_card"
    }
}
