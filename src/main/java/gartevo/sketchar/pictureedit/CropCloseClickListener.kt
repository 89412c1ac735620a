package gartevo.sketchar.pictureedit

import android.view.View
import gartevo.sketchar.databinding.ActivityPictureeditBinding

class CropCloseClickListener(
    private val binding: ActivityPictureeditBinding,
    private val activity: PictureEditActivity
) : (View) -> Unit {
    /**
     * Leaves crop without saving the ratio preference, unlike CropApplyClickListener. This passes
     * true to flipTest, and apply passes false.
     */
    override fun invoke(view: View) {
        binding.editTabsChangepictureCrop.bottomSheetCrop.visibility = View.INVISIBLE
        activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.DRAW)
        activity.updateButtonsVisibility()
        activity.flipTest(true)

        if (activity.getCropView()?.croppedBitmap != null) {
            activity.refreshCropView()
        }
        binding.imageContainer.visibility = View.VISIBLE
        activity.getCropView()?.visibility = View.GONE
    }
}
