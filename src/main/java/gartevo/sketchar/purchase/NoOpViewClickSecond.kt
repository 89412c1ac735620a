/*
 * View click callback with an empty body, so clicks have no effect.
 */
package gartevo.sketchar.purchase

import android.view.View

internal object NoOpViewClickSecond: (View) -> Unit {
    override fun invoke(view: View) { }
}
