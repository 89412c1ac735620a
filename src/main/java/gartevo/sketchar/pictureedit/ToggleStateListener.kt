/*
 * Click handler that inverts the activity's flipped state through setFlipped.
 */
package gartevo.sketchar.pictureedit

import android.view.View

class ToggleStateListener(private val activity: PictureEditActivityV2) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.setFlipped(!activity.isFlipped)
    }
}
