/*
 * Another click handler object that does nothing with the clicked view.
 */
package gartevo.sketchar.purchase

import android.view.View

internal object ViewClickNoOpAlt: (View) -> Unit {
    override fun invoke(view: View) {
    }
}
