/*
 * Compose state flag set to true when invoked, marking that an image failed.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.MutableState

internal class MarkImageFailedAction(
    private val imageFailed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        imageFailed.value = true
    }
}
