/*
 * Click handler that sets the activity's crop type to 5, saves 5 under the "crop" preference, then
 * calls checkCropRect with the clicked view.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager

class CropMode5Listener(private val activity: PictureEditActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.setCropType(5)
        PreferenceManager.getDefaultSharedPreferences(activity)
            .edit()
            .putInt("crop", 5)
            .apply()
        activity.checkCropRect(v)
    }
}
