/*
 * Adapts a nullable OnClickListener to a view function; with a null listener each call does
 * nothing.
 */
package gartevo.sketchar.feedback

import android.view.View

internal class SafeClickListenerAdapter(
    private val onSafeClick: View.OnClickListener?,
) : (View) -> Unit {
    override fun invoke(view: View) {
        onSafeClick?.onClick(view)
    }
}
