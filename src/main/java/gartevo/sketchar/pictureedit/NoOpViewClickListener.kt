/*
 * A click handler whose invoke ignores the view and does nothing.
 */
package gartevo.sketchar.pictureedit

import android.view.View

internal object NoOpViewClickListener : ((View)->Unit) {
    override fun invoke(view: View) {
    }
}
