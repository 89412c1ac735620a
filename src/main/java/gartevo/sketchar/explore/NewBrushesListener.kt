/*
 * Serves the new brushes card: it disables the tapped view, then a HubToMainInterface host logs
 * the tap and is asked to create an empty brush drawing.
 */
package gartevo.sketchar.explore

import android.view.View
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.main.HubToMainInterface

class NewBrushesListener(private val view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clicked.isEnabled = false
        if (view.context is HubToMainInterface) {
            (view.context as BaseActivity<*>).sendEvent("features_new_brushes_tap")
            (view.context as HubToMainInterface).createEmptyBrushDrawing()
        }
    }
}
