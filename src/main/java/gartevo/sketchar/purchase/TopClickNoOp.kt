/*
 * Click handler that ignores its view; onDestroyView assigns it to onTopClickListener.
 */
package gartevo.sketchar.purchase

import android.view.View

internal object TopClickNoOp : (View) -> Unit {
    fun onClick(view: View) {}

    override fun invoke(view: View) {
        onClick(view)
    }
}
