/*
 * Restores both intensity seek bars from the progress values stored on the activity. While fill is
 * off, the fill bar is disabled and dimmed. It then hides the wait indicator and redraws the
 * sketch without updating the crop.
 */
package gartevo.sketchar.pictureedit

import gartevo.sketchar.databinding.ActivityPictureeditBinding

internal class IntensityRefresher(private val activity: PictureEditActivity) : Function1<Void?, Unit> {

    override fun invoke(u: Void?) {
        val pictureeditIntensity = (activity.binding as ActivityPictureeditBinding).pictureeditIntensity
        pictureeditIntensity.fillSeekbar.setProgress(activity.fillProgress)
        pictureeditIntensity.linesSeekbar.setProgress(activity.linesProgress)
        pictureeditIntensity.fillSeekbar.setEnabled(activity.fill)
        pictureeditIntensity.fillSeekbar.alpha = if (activity.fill) 1.0f else 0.3f
        activity.updateIntensityControls()
        activity.hideWait()
        activity.showSketchify(false)
    }
}
