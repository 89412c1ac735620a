/*
 * Opens the crop bottom sheet and swaps the image container for the crop view, then resets the
 * crop. It restores the last crop type saved by the Crop*Click handlers, checks that type's
 * button, sets the crop mode and refreshes the activity's buttons.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager
import gartevo.sketchar.databinding.ActivityPictureeditBinding

internal class CropSheetOpenClick(private val binding: ActivityPictureeditBinding, private val activity: PictureEditActivityV2) : (View) -> Unit {
	override fun invoke(v: View) {
		binding.editTabsChangepictureCrop.bottomSheetCrop.visibility = View.VISIBLE
		binding.imageContainer.visibility = View.GONE
		// cropView is nullable, so its visibility changes only when it is set, while the sheet and
		// container change either way.
		val cropImageView: View? = activity.cropView
		if (cropImageView != null) {
			cropImageView.visibility = View.VISIBLE
		}
		activity.resetCrop()
		// The default of 1 selects free cropping when no choice has been stored yet; after a tap
		// on 1:1 this reads 3.
		val cropType = PreferenceManager.getDefaultSharedPreferences(activity).getInt("crop", 1)
		activity.setCropType(cropType)
		// 1 = free, 2 = 4:3, 3 = 1:1, 4 = 3:4, 5 = 2:3
		when (cropType) {
			1 -> activity.checkCropRect(binding.editTabsChangepictureCrop.editTabsChangepictureCropFree)
			2 -> activity.checkCropRect(binding.editTabsChangepictureCrop.editTabsChangepictureCrop43)
			3 -> activity.checkCropRect(binding.editTabsChangepictureCrop.editTabsChangepictureCrop11)
			4 -> activity.checkCropRect(binding.editTabsChangepictureCrop.editTabsChangepictureCrop34)
			5 -> activity.checkCropRect(binding.editTabsChangepictureCrop.editTabsChangepictureCrop23)
		}
		activity.setCropMode(cropType)
		PictureEditActivityV2.updateButtons(activity)
	}
}
