/*
 * Applies the crop sheet's result: hides the sheet, restores the DRAW buttons, refreshes the crop
 * view only when it holds a cropped bitmap, stores the default crop type, and shows the image
 * container again in place of the crop view.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.databinding.ActivityPictureeditBinding

class CropApplyClickListener(
    private val binding: ActivityPictureeditBinding,
    private val activity: PictureEditActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.editTabsChangepictureCrop.bottomSheetCrop.visibility = View.INVISIBLE
        activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.DRAW)
        activity.updateButtonsVisibility()
        TimberLogger.logDebug("performance check", "setV")
        activity.flipTest(false)
        if (activity.getCropView()?.croppedBitmap != null) {
            activity.refreshCropView()
        }
        TimberLogger.logDebug("performance check", "crop false")
        // Stored under "crop", which CropTabClickListener reads back the next time crop opens.
        PreferenceManager.getDefaultSharedPreferences(activity)
            .edit().putInt("crop", activity.getDefaultCropType())
            .apply()
        binding.imageContainer.visibility = View.VISIBLE
        activity.getCropView()?.visibility = View.GONE
    }
}
