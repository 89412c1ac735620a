package gartevo.sketchar.pictureedit

import android.view.View

internal class FillToggleClick(private val activity: PictureEditActivity) : Function1<View, Unit> {

    /**
     * Toggles the flip; setFlipped redraws the picture flipped.
     */
    override fun invoke(it: View) {
        activity.setFlipped(!activity.isFlipped())
    }
}
