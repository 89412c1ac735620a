/*
 * A click callback object that passes the clicked view to the activity's onViewClicked.
 */
package gartevo.sketchar.onecategory

import android.view.View

internal class OnClickViewForward(private val activity: CategoryActivity) : (View) -> Unit {
    override fun invoke(view:View) {
        activity.onViewClicked(view)
    }
}
