package gartevo.sketchar.pictureedit

import android.view.View
import androidx.preference.PreferenceManager

// Switch to crop type 1, remember it in the preferences and re-check
// the crop rectangle for the clicked view.
internal class SetCropModeAction(
    private val activity: PictureEditActivity,
) : (View) -> Unit {

    override fun invoke(v: View) {

        activity.setCropType(1)

        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)

        // apply() writes in the background, so the click handler never blocks on disk.
        preferences.edit().putInt("crop", 1).apply()

        activity.checkCropRect(
            v,
        )

    }
}
