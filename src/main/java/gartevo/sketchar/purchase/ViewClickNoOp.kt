/*
 * A click handler that ignores the clicked view and does nothing.
 */
package gartevo.sketchar.purchase

import android.view.View

internal object ViewClickNoOp: (View) -> Unit {
    override fun invoke(view: View) {
    }
}
