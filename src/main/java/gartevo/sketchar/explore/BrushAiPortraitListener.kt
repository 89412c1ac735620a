/*
 * Follows the same flow as the anime card but with its own event name: it disables the tapped
 * view, then a HubToMainInterface host logs the tap and opens AI portrait selection.
 */
package gartevo.sketchar.explore

import android.view.View
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.main.HubToMainInterface

class BrushAiPortraitListener(private val view: View) : (View) -> Unit {
    override fun invoke(clicked: View) {
        clicked.isEnabled = false
        if (view.context is HubToMainInterface) {
            (view.context as BaseActivity<*>).sendEvent("features_brush_ai_portrait_tap")
            (view.context as HubToMainInterface).openAiPortraitSelect()
        }
    }
}
