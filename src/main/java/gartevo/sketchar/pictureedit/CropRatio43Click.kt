/*
 * Selects the 4:3 ratio as crop type 2 and saves 2 under the "crop" preference, then passes the
 * tapped view to checkCropRect.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager

internal class CropRatio43Click(private val activity: PictureEditActivityV2) : (View) -> Unit {
	override fun invoke(v: View) {
		activity.applyCropType(2)
		// apply() writes in the background, and CropSheetOpenClick reads this value on its next
		// open.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("crop", 2).apply()
		activity.checkCropRect(v)
	}
}
