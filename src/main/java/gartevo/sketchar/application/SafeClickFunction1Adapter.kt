/*
 * Wraps a (View) -> Unit lambda as a Function1 object and forwards each call to it.
 */
package gartevo.sketchar.application

import android.view.View

internal class SafeClickFunction1Adapter(
    private val onSafeClick: (View) -> Unit,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        onSafeClick(view)
    }
}
