/*
 * Forwards every click on a view to the category activity's click handler.
 */
package gartevo.sketchar.onecategory

import android.view.View

class CategoryViewClickHandler2(private val activity: CategoryActivity): (View) -> Unit {
    override fun invoke(view: View) {
        activity.onViewClicked(view)
    }
}
