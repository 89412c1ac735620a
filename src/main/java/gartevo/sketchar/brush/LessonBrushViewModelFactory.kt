/*
 * Holds the lesson brush screen's helpers, analytics and streak helpers and screen size, supplied
 * by dependency injection, and builds a LessonBrushViewModel from them. ViewModelProvider calls
 * create when its store has no view model for the requested class yet, so each store gets one new
 * instance sharing these injected helpers.
 */
package gartevo.sketchar.brush

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import gartevo.sketchar.brush.di.BrushScope
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.LayersHelper
import gartevo.sketchar.brush.helper.SaveLoadProjectHelper
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SettingsHelper
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.helper.onTouchCanvasHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.hints.streak.StreakHelper

//DI
@BrushScope
class LessonBrushViewModelFactory(
    val analyticsHelper: AnalyticsHelper,
    val schoolModeHelper: SchoolModeHelper,
    val saveLoadProjectHelper: SaveLoadProjectHelper,
    val brushesHelper: BrushesHelper,
    val surfaceViewHelper: SurfaceViewHelper,
    val onTouchCanvasHelper: onTouchCanvasHelper,
    val undoHelper: BaseUndoHelper,
    val screenSize: Pair<Int, Int>,
    val layersHelper: LayersHelper,
    val settingsHelper: SettingsHelper,
    val streakHelper: StreakHelper
) : ViewModelProvider.Factory {

    /**
     * The requested modelClass is never checked; the caller must ask for LessonBrushViewModel or a
     * supertype of it, or the cast result fails with ClassCastException at the use site.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are positional, so their order must follow LessonBrushViewModel's parameter
        // list, which takes screenSize last rather than in this class's field order.
        return LessonBrushViewModel(
            analyticsHelper,
            schoolModeHelper,
            saveLoadProjectHelper,
            brushesHelper,
            surfaceViewHelper,
            onTouchCanvasHelper,
            undoHelper,
            layersHelper,
            settingsHelper,
            streakHelper,
            screenSize
        ) as T
    }

}
