/*
 * Callback that hides the block confirmation dialog by setting the shared visibility flag to
 * false.
 */
package gartevo.sketchar.contestentry.compose

import androidx.compose.runtime.MutableState

class CloseBlockConfirm(
    private val showBlockConfirm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showBlockConfirm.value = false
    }
}
