/*
 * Returns a callback that clears the brush awaiting deletion, cancelling it.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.zip.BrushV2

fun cancelDeleteBrushAction(brushToDelete: MutableState<BrushV2?>): () -> Unit = {
    brushToDelete.value = null
}
