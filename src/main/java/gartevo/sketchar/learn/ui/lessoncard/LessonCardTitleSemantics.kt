package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Sets this card's title as the content description, so each title needs its own instance.
 */
class LessonCardTitleSemantics(private val titleId: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = titleId
    }
}
