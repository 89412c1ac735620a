/*
 * A function object that routes any clicked view to the activity's shared onViewClicked handler.
 */
package gartevo.sketchar.onecategory

import android.view.View

internal class OnClickViewListener(private val activity: CategoryActivity) : (View) -> Unit {
    override fun invoke( source: View) {
        activity.onViewClicked(source)
    }
}
