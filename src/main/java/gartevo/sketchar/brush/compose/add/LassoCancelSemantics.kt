/*
 * Singleton semantics block that gives a node a fixed test tag, so UI tests can find that node by
 * the string.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/** Semantics block setting the "canvas_lasso_cancel" test tag. */
internal object LassoCancelSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "canvas_lasso_cancel"
    }
}
