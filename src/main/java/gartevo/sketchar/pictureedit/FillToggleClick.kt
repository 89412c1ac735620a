package gartevo.sketchar.pictureedit

import android.view.View

internal class FillToggleClick(private val activity: PictureEditActivity) : Function1<View, Unit> {

    /**
     * Only toggles the flag; nothing is redrawn here.
     */
    override fun invoke(it: View) {
        activity.isFlipped = !activity.isFlipped()
    }
}
