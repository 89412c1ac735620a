/*
 * Copies the activity's stored fill and lines progress into the intensity sliders, and disables
 * and dims the fill slider when fill is off. It then redraws the sketch with a crop update and
 * hides the wait indicator.
 */
package gartevo.sketchar.pictureedit

import gartevo.sketchar.databinding.ActivityPictureeditBinding

class IntensityPanelRefresher(private val activity: PictureEditActivityV2) : (Void?) -> Unit {
    override fun invoke(v: Void?) {
        val intensity = (activity.binding as ActivityPictureeditBinding).pictureeditIntensity
        intensity.fillSeekbar.progress = activity.fillProgress
        intensity.linesSeekbar.progress = activity.linesProgress
        intensity.fillSeekbar.isEnabled = activity.fill
        intensity.fillSeekbar.alpha = if (activity.fill) 1f else 0.3f
        activity.refreshSketch(true)
        activity.hideWait()
    }
}
