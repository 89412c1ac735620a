/*
 * Reacts to a loaded file path. A non-null path is stored on the activity and the file URI is
 * cleared. The layout then switches to the plain image view: the intensity and original buttons
 * are removed, and all four preview thumbnails and their selectors are hidden. A null path shows a
 * file-not-found error instead.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding

internal class FileLoadedHandler(
    private val activity: PictureEditActivity
) : ((String?)->Unit) {
    override fun invoke(result: String?) {
        if (result != null) {
            activity.setFilepath(result)
            activity.clearFileUri()
            val binding = activity.binding as ActivityPictureeditBinding
            binding.editIntensityButton.visibility = View.GONE
            binding.editOriginalButton.visibility = View.GONE
            binding.drawUsingContainer.visibility = View.VISIBLE
            activity.updateIntensityControls()
            // INVISIBLE hides the previews while keeping their layout space.
            binding.imageBlur.visibility = View.INVISIBLE
            binding.imageOrig.visibility = View.INVISIBLE
            binding.imageContrast.visibility = View.INVISIBLE
            binding.imageBright.visibility = View.INVISIBLE
            binding.imageBlurSel.visibility = View.INVISIBLE
            binding.imageOrigSel.visibility = View.INVISIBLE
            binding.imageContrastSel.visibility = View.INVISIBLE
            binding.imageBrightSel.visibility = View.INVISIBLE
            binding.imageContainer.visibility = View.VISIBLE
        } else {
            activity.alertError("File not found")
        }
    }
}
