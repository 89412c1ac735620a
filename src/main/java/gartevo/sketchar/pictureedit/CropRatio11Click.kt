/*
 * Selects the 1:1 ratio as crop type 3 and saves 3 under the "crop" preference, then passes the
 * tapped view to checkCropRect.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager

internal class CropRatio11Click(private val activity: PictureEditActivityV2) : (View) -> Unit {
	override fun invoke(v: View) {
		activity.applyCropType(3)
		// apply() writes in the background, and CropSheetOpenClick reads this value on its next
		// open.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("crop", 3).apply()
		activity.checkCropRect(v)
	}
}
