/*
 * Lets a ViewModelProvider build the drawing-lesson view model from one activity, passing its
 * assets, file and cache directories, display frame interval, database helper and pixel sizes.
 */
package gartevo.sketchar.onboarding.v4.beginner

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.base.DisplayUtils
import gartevo.sketchar.base.table.DatabaseHelper

class DrawingLessonViewModelFactory(
    private val activity: Activity,
    private val canvasSidePx: Int,
    private val screenWidthPx: Int,
    private val screenHeightPx: Int,
) : ViewModelProvider.Factory {
    /**
     * The canvas is square at twice canvasSidePx, so 540 gives 1080 by 1080; the screen size
     * passes through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DrawingLessonViewModel(
        context = activity,
        assets = activity.assets,
        filesDir = activity.filesDir,
        cacheDir = activity.cacheDir,
        canvasSize = Pair(canvasSidePx * 2, canvasSidePx * 2),
        screenSize = Pair(screenWidthPx, screenHeightPx),
        displayRefreshNsec = with(DisplayUtils) { activity.getFrameIntervalNs() },
        databaseHelper = DatabaseHelper.getInstance(activity)
    ) as T
}
