/*
 * Click handler that ignores its view; onDestroyView assigns it to onBottomClickListener.
 */
package gartevo.sketchar.purchase

import android.view.View

internal object BottomClickNoOp : (View) -> Unit {
    fun onClick(view: View) {}

    override fun invoke(view: View) {
        onClick(view)
    }
}
