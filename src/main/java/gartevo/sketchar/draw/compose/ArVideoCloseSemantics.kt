package gartevo.sketchar.draw.compose

import androidx.compose.ui.semantics.J
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * One shared instance, passing the "ar_video_close" string to J.f.
 */
internal object ArVideoCloseSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) { J.f(semantics, "ar_video_close") }
}
