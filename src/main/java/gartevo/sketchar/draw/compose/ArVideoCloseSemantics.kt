package gartevo.sketchar.draw.compose

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * One shared instance, passing the "ar_video_close" string as its test tag.
 */
internal object ArVideoCloseSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) { semantics.testTag = "ar_video_close" }
}
