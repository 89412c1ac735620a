/*
 * Gives a ViewModelProvider a BrushViewModel built from the helpers, analytics tracker, API client
 * and screen size that were handed to the factory once. The provider calls create, which passes
 * the stored references straight to the BrushViewModel constructor, so every model made by one
 * factory shares the same helper instances.
 */
package gartevo.sketchar.brush

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.Pair
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.BrushSettingsHelper
import gartevo.sketchar.brush.helper.AddImageHelper
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.streak.StreakHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * The factory keeps its parameters in this order, but create passes them in BrushViewModel's own
 * order, with streakHelper before selectionHelper and screenSize second to last.
 */
class BrushViewModelFactory(
    private val analyticsHelper: AnalyticsTracker,
    private val schoolModeHelper: SchoolModeHelper,
    private val saveLoadProjectHelper: SketchPlaybackSaver,
    private val brushesHelper: BrushesHelper,
    private val surfaceViewHelper: SurfaceViewHelper,

    private val onTouchCanvasHelper: CanvasTouchHandler,
    private val undoHelper: BaseUndoHelper,
    private val screenSize: Pair<Int, Int>,
    private val layersHelper: LayerStack,
    private val settingsHelper: BrushSettingsHelper,
    private val selectionHelper: AddImageHelper,
    private val streakHelper: StreakHelper,
    private val webSocketHelper: RoomConnection,
    private val sketchARApiKotlin: SketchARApiKotlin,
) : ViewModelProvider.Factory {


    /**
     * modelClass is never checked, so any request yields a BrushViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Because of type erasure, the cast to T is not checked here; a mismatched request fails
        // only where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return BrushViewModel(
            analyticsHelper, schoolModeHelper, saveLoadProjectHelper, brushesHelper, surfaceViewHelper,
            onTouchCanvasHelper, undoHelper, layersHelper, settingsHelper, streakHelper,
            selectionHelper, webSocketHelper,
            screenSize,
            sketchARApiKotlin
        ) as T
    }
}
