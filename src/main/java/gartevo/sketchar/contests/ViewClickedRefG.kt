/*
 * Function object that passes a clicked view on to the activity's onViewClicked.
 */
package gartevo.sketchar.contests

import android.view.View

class ViewClickedRefG(private val activity: ContestEntryActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.onViewClicked(view)
    }

}
