/*
 * Forwards the clicked view to activity.onViewClicked and holds no state beyond the activity.
 */
package gartevo.sketchar.onecategory

import android.view.View

internal class OnClickViewRedirect(private val activity: CategoryActivity) : (View) -> Unit {
    override fun invoke( view:View) {
        activity.onViewClicked(view)
    }
}
