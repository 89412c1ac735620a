/*
 * Click callback that takes a view and performs no action at all.
 */
package gartevo.sketchar.purchase

import android.view.View

internal object NoOpViewClick : (View) -> Unit {
    override fun invoke(view: View) = Unit
}
