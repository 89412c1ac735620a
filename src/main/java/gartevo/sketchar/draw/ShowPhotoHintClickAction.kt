/*
 * Click handler that ignores the clicked view and calls the activity's showPhotoHint.
 */
package gartevo.sketchar.draw

import android.view.View

class ShowPhotoHintClickAction(private val activity: DrawBaseActivity) : Function1<View, Unit> {
    override fun invoke(it: View) = activity.showPhotoHint()
}
