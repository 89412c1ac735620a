/*
 * Click handler that sets the activity's crop type to 3, saves 3 under the "crop" preference, then
 * calls checkCropRect with the clicked view.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager

class CropMode3Listener(private val activity: PictureEditActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.setCropType(3)
        PreferenceManager.getDefaultSharedPreferences(activity)
            .edit()
            .putInt("crop", 3)
            .apply()
        activity.checkCropRect(v)
    }
}
