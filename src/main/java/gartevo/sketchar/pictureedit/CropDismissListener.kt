/*
 * Click handler that closes the crop sheet, switches cropping off, applies any pending crop, saves
 * the crop type and swaps the crop view back out for the image container.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.databinding.ActivityPictureeditBinding

class CropDismissListener(
    private val binding: ActivityPictureeditBinding,
    private val activity: PictureEditActivityV2,
) :
    (View) -> Unit {
    override fun invoke(v: View) {
        binding.editTabsChangepictureCrop.bottomSheetCrop.visibility = View.INVISIBLE

        TimberLogger.logDebug("performance check", "setV")
        activity.setCropping(false)

        // The crop is applied only when the crop view exists and already holds a cropped bitmap.
        // Otherwise only the view swap below runs.
        if (activity.cropView?.croppedBitmap != null) {
            activity.applyCrop()
        }

        TimberLogger.logDebug("performance check", "crop false")
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so saving the crop type does not block the click.
        PreferenceManager.getDefaultSharedPreferences(activity)
            .edit()
            .putInt("crop", activity.cropType)
            .apply()

        binding.imageContainer.visibility = View.VISIBLE
        activity.cropView?.visibility = View.GONE
    }
}
