package gartevo.sketchar.onecategory

import android.view.View

/**
 * Forwards a view click to the activity
 */
internal class CategoryViewClickFourth(private val activity: CategoryActivity) : Function1<View, Unit> {
    /**
     * Passes every click straight to onViewClicked and keeps a strong reference to the activity.
     */
    override fun invoke(view: View) {
        activity.onViewClicked(view)
    }
}
