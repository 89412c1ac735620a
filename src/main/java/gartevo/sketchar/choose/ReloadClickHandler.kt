/*
 * A click handler that ignores the view and calls proceedToNext.
 */
package gartevo.sketchar.choose

import android.view.View

internal class ReloadClickHandler(private val activity: NewArtworkActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.proceedToNext()
    }
}
