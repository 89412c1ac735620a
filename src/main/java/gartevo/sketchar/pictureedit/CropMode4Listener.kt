/*
 * Click handler that sets the activity's crop type to 4, saves 4 under the "crop" preference, then
 * calls checkCropRect with the clicked view.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager

class CropMode4Listener(private val activity: PictureEditActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.setCropType(4)
        PreferenceManager.getDefaultSharedPreferences(activity)
            .edit()
            .putInt("crop", 4)
            .apply()
        activity.checkCropRect(v)
    }
}
