/*
 * Selects the 2:3 ratio as crop type 5 and saves 5 under the "crop" preference, then passes the
 * tapped view to checkCropRect.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager

internal class CropRatio23Click(private val activity: PictureEditActivityV2) : (View) -> Unit {
	override fun invoke(v: View) {
		activity.applyCropType(5)
		// apply() writes in the background, and CropSheetOpenClick reads this value on its next
		// open.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("crop", 5).apply()
		activity.checkCropRect(v)
	}
}
