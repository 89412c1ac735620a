/*
 * Selects the 3:4 ratio as crop type 4 and saves 4 under the "crop" preference, then passes the
 * tapped view to checkCropRect.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager

internal class CropRatio34Click(private val activity: PictureEditActivityV2) : (View) -> Unit {
	override fun invoke(v: View) {
		activity.applyCropType(4)
		// apply() writes in the background, and CropSheetOpenClick reads this value on its next
		// open.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("crop", 4).apply()
		activity.checkCropRect(v)
	}
}
