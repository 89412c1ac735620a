/*
 * Click handler that sets the activity's crop type to 2, saves 2 under the "crop" preference, then
 * calls checkCropRect with the clicked view.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager

class CropMode2Listener(private val activity: PictureEditActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.setCropType(2)
        PreferenceManager.getDefaultSharedPreferences(activity)
            .edit()
            .putInt("crop", 2)
            .apply()
        activity.checkCropRect(v)
    }
}
