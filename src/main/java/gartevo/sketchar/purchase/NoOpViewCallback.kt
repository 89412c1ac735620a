/*
 * View callback that ignores the view it receives and returns Unit.
 */
package gartevo.sketchar.purchase

import android.view.View

internal object NoOpViewCallback : (View) -> Unit {
    override fun invoke(view: View) = Unit
}
