package gartevo.sketchar.shared.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/** Semantics block that gives the close button its content description. */
internal class CloseDescriptionSemanticsLambda(
    private val closeContentDescription: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Sets the close button's accessibility label, which screen readers announce in place of
        // any visible content.
        semantics.contentDescription = closeContentDescription
    }
}
