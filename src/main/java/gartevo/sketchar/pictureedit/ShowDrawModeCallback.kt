/*
 * Handles an arriving AI result bitmap unless the activity is in its not-found state. It switches
 * to DRAW view mode, updates button visibility and hides the four preview images and their
 * selectors. It then shows the image container and hands the bitmap to processAiResult.
 */
package gartevo.sketchar.pictureedit

import android.graphics.Bitmap
import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding

internal class ShowDrawModeCallback(private val activity: PictureEditActivity, private val binding: ActivityPictureeditBinding) : (Bitmap) -> Unit {
	override fun invoke(it: Bitmap) {
		// When isNotFound() is true, the bitmap is dropped and no view changes.
		if (!activity.isNotFound()) {
			activity.setViewMode(PictureEditActivity.ViewMode.DRAW)
			activity.updateButtonsVisibility()
			// INVISIBLE rather than GONE keeps the previews' layout space.
			binding.imageBlur.visibility = View.INVISIBLE
			binding.imageOrig.visibility = View.INVISIBLE
			binding.imageContrast.visibility = View.INVISIBLE
			binding.imageBright.visibility = View.INVISIBLE
			binding.imageBlurSel.visibility = View.INVISIBLE
			binding.imageOrigSel.visibility = View.INVISIBLE
			binding.imageContrastSel.visibility = View.INVISIBLE
			binding.imageBrightSel.visibility = View.INVISIBLE
			binding.imageContainer.visibility = View.VISIBLE
			activity.processAiResult(it)
		}
	}
}
