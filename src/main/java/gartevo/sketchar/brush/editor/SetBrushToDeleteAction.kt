/*
 * Stores the given brush in the passed Compose state, replacing any brush held there before.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.zip.BrushV2

internal class SetBrushToDeleteAction(
    private val brushToDelete: MutableState<BrushV2?>
) : (BrushV2) -> Unit {
    override fun invoke(it: BrushV2) {
        brushToDelete.value = it
    }
}
