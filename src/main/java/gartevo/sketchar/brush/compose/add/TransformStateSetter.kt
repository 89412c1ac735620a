/*
 * Writes a new SelectionTransform into the shared State and ignores null, so the last transform
 * stays in place.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.runtime.MutableState

internal class TransformStateSetter(private val transform: MutableState<SelectionTransform>) :
    (SelectionTransform?) -> Unit {
    override fun invoke(p1: SelectionTransform?) {
        p1?.let {
            transform.value = p1
        }
    }
}
