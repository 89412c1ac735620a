/*
 * Selects free cropping by applying crop type 1 and saving 1 under the "crop" preference, then
 * passes the tapped view to checkCropRect.
 */
package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager

internal class CropFreeClick(private val activity: PictureEditActivityV2) : (View) -> Unit {
	override fun invoke(v: View) {
		activity.applyCropType(1)
		// CropSheetOpenClick reads this value back when the crop sheet opens.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("crop", 1).apply()
		activity.checkCropRect(v)
	}
}
