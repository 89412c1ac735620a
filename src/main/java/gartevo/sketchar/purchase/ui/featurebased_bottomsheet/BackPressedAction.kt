/*
 * Wraps a back-press callback in an anonymous function object that forwards every call to it.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

private fun BackPressedAction(onBackPressed: () -> Unit) =
    object : () -> Unit {
        override fun invoke() {
            onBackPressed()
        }
    }
