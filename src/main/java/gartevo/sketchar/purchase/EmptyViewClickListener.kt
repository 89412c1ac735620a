/*
 * Click handler that ignores the clicked view and does nothing.
 */
package gartevo.sketchar.purchase

import android.view.View

internal object EmptyViewClickListener : (View) -> Unit {
    override fun invoke(it: View) {
    }
}
