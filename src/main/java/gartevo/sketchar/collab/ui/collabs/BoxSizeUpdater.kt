/*
 * Stores every IntSize it is invoked with into the shared MutableState, replacing the previous
 * value.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class BoxSizeUpdater(private val boxSize: MutableState<IntSize>) : Function1<IntSize, Unit> {
    override fun invoke(size: IntSize) {
        boxSize.value = size
    }
}
