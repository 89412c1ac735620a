/*
 * Adapts a plain Kotlin callback to PopupWindow.OnDismissListener and calls it on each dismissal.
 */
package gartevo.sketchar.feedback

import android.widget.PopupWindow

class OnClosedDismissListener(private val onClosedListener: () -> Unit) :
    PopupWindow.OnDismissListener {

    override fun onDismiss() {
        onClosedListener()
    }
}
