/*
 * Wraps a click lambda as a function object that passes each clicked view straight to it.
 */
package gartevo.sketchar.feedback

import android.view.View

internal class SafeClickFunction(
    private val onSafeClick: (View) -> Unit,
) : (View) -> Unit {
    override fun invoke(view: View) {
        onSafeClick(view)
    }
}
