/*
 * Builds the brush screen's view model from helpers supplied once at construction. create ignores
 * the requested class and always constructs a LessonBrushViewModel from those same helpers, so the
 * factory suits only callers asking for that type or a supertype of it.
 */
package gartevo.sketchar.brush

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.Pair
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.brush.helper.AddImageHelper
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.BrushSettingsHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.streak.StreakHelper

class BrushViewModelFactory2(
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
     * Because of type erasure the cast to T is not checked here, so a caller asking for an
     * unrelated class gets a ClassCastException only where it uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Arguments are positional and ordered differently from this constructor (screenSize
            // goes second-to-last, selectionHelper after streakHelper), so either list must be
            // changed to match LessonBrushViewModel's parameter order.
            return LessonBrushViewModel(
                analyticsHelper, schoolModeHelper, saveLoadProjectHelper,
                brushesHelper, surfaceViewHelper, onTouchCanvasHelper, undoHelper,
                layersHelper,settingsHelper, streakHelper,
                selectionHelper, webSocketHelper, screenSize, sketchARApiKotlin
            ) as T
    }
}
