/*
 * Adapts a View.OnClickListener to (View) -> Unit by calling its onClick with the same view.
 */
package gartevo.sketchar.application

import android.view.View

internal class SafeClickListenerAdapter(
    private val onSafeClick: View.OnClickListener,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        onSafeClick.onClick(view)
    }
}
