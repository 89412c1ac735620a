/*
 * Click handler that hides the crop sheet but leaves cropping set to true, and puts the image
 * container back in place of the crop view.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding

class CropHideListener(
    private val binding: ActivityPictureeditBinding,
    private val activity: PictureEditActivityV2,
) : (View) -> Unit {
    override fun invoke(v: View) {
        binding.editTabsChangepictureCrop.bottomSheetCrop.visibility = View.INVISIBLE

        activity.setCropping(true)
        // With no crop view or no cropped bitmap, applyCrop is skipped and the views are still
        // swapped.
        if (activity.cropView?.croppedBitmap != null) {
            activity.applyCrop()
        }

        binding.imageContainer.visibility = View.VISIBLE
        activity.cropView?.visibility = View.GONE
    }
}
