/*
 * Wraps a selection state as a predicate that is true unless the selected index is 2.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.runtime.MutableState

internal class IsProductUnselectedLambda(
    private val productSelected: MutableState<Int>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return productSelected.value != 2
    }
}
