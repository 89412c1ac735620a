/*
 * Opens the intensity bottom sheet only when the image is not in ORIGINAL sketch mode. In ORIGINAL
 * mode it shows a short error toast and leaves the sheet as it was.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import android.widget.Toast
import gartevo.sketchar.R
import gartevo.sketchar.databinding.ActivityPictureeditBinding

internal class IntensitySheetClick(private val activity: PictureEditActivityV2, private val binding: ActivityPictureeditBinding) : (View) -> Unit {
	override fun invoke(v: View) {
		// An identity check is enough here because enum constants are single instances.
		if (activity.sketchType === PictureEditActivityV2.SketchType.ORIGINAL) {
			Toast.makeText(activity.applicationContext, R.string.error, Toast.LENGTH_SHORT).show()
		} else {
			binding.pictureeditIntensity.bottomSheetIntensity.visibility = View.VISIBLE
		}
	}
}
