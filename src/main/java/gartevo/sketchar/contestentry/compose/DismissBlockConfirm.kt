/*
 * Clears the shared visibility flag, which hides the block confirmation dialog the same way
 * CloseBlockConfirm does.
 */
package gartevo.sketchar.contestentry.compose

import androidx.compose.runtime.MutableState

class DismissBlockConfirm(
    private val showBlockConfirm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showBlockConfirm.value = false
    }
}
