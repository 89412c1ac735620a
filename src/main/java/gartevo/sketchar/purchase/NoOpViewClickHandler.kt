/*
 * Function object whose invoke ignores the view, used to disable click handling.
 */
package gartevo.sketchar.purchase

import android.view.View

internal object NoOpViewClickHandler : (View) -> Unit {
    override fun invoke(p1: View) {

    }
}
