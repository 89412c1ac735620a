/*
 * Flips fill in the V2 editor, keeping the toggle view, the fill flag and the fill seekbar's
 * enabled state in step, then redraws the sketch.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding
import gartevo.sketchar.view.CheckableImageView

internal class ToggleFillClick(private val activity: PictureEditActivityV2, private val binding: ActivityPictureeditBinding) : (View) -> Unit {
	override fun invoke(v: View) {
		(v as CheckableImageView).toggle()
		activity.fill = !activity.fill
		binding.pictureeditIntensity.fillSeekbar.isEnabled = activity.fill
		// A disabled seekbar is dimmed to 30% opacity.
		binding.pictureeditIntensity.fillSeekbar.alpha = if (activity.fill) 1f else .3f
		activity.showSketchify(false)
	}
}
