/*
 * Opens the crop sheet: hides the buttons and image container, shows and refreshes the crop view,
 * and restores the ratio mode saved under "crop". That mode is set on the activity, its ratio view
 * is checked, and it becomes the default that CropApplyClickListener saves back.
 */
package gartevo.sketchar.pictureedit

import android.content.SharedPreferences
import android.view.View
import androidx.preference.PreferenceManager
import gartevo.sketchar.databinding.ActivityPictureeditBinding

class CropTabClickListener(
    private val binding: ActivityPictureeditBinding,
    private val activity: PictureEditActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.editTabsChangepictureCrop.bottomSheetCrop.visibility = View.VISIBLE
        activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.GONE)
        activity.updateButtonsVisibility()
        binding.imageContainer.visibility = View.GONE
        activity.getCropView()?.visibility = View.VISIBLE
        activity.refreshCropView()
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // Defaults to 1, the free mode, when nothing is saved yet.
        val cropMode: Int = sp.getInt("crop", 1)
        activity.setCropType(cropMode)
        // Mode 3 checks the 1:1 view and 4 the 3:4 view; unknown modes check no view but are still
        // set and kept as default.
        when (cropMode) {
            1 -> activity.checkCropRect(binding.editTabsChangepictureCrop.editTabsChangepictureCropFree)
            2 -> activity.checkCropRect(binding.editTabsChangepictureCrop.editTabsChangepictureCrop43)
            4 -> activity.checkCropRect(binding.editTabsChangepictureCrop.editTabsChangepictureCrop34)
            3 -> activity.checkCropRect(binding.editTabsChangepictureCrop.editTabsChangepictureCrop11)
            5 -> activity.checkCropRect(binding.editTabsChangepictureCrop.editTabsChangepictureCrop23)
            else -> {}
        }
        activity.setDefaultCropType(cropMode)
        activity.markCropped()
    }
}
