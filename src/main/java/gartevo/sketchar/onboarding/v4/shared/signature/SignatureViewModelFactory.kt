/*
 * Builds the SignatureViewModel from the activity's assets, files and cache directories, display
 * frame interval and shared DatabaseHelper. The drawing area size comes from screen width and
 * density. create ignores modelClass and always builds a SignatureViewModel.
 */
package gartevo.sketchar.onboarding.v4.shared.signature

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.base.DisplayUtils
import gartevo.sketchar.base.ImageUtils
import gartevo.sketchar.base.table.DatabaseHelper

class SignatureViewModelFactory(private val activity: Activity) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked because the returned object is a SignatureViewModel whatever T the
     * caller requests.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val density = activity.resources.displayMetrics.density
        // Both sizes are doubled pixel sizes; at density 2 with a width of 1080, i1 = (1080 - 80) * 2 =
        // 2000 and i2 = 400 * 2 = 800.
        val i1 = (ImageUtils.getScreenSize(activity).first - (40 * density).toInt()) * 2
        val i2 = (200 * density).toInt() * 2
        // screenSize gets the doubled pixel pair computed above, not the device's real screen
        // size.
        return SignatureViewModel(
            assets = activity.assets,
            filesDir = activity.filesDir,
            cacheDir = activity.cacheDir,
            screenSize = i1 to i2,
            displayRefreshNsec = with(DisplayUtils) { activity.getFrameIntervalNs() },
            databaseHelper = DatabaseHelper.getInstance(activity)
        ) as T
    }
}
