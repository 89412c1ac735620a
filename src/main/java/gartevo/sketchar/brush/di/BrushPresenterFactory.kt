/*
 * Produces the brush view model factory by resolving fourteen dependency providers and handing the
 * results to BrushModule.providePresenter. Nothing is held between calls except the providers
 * themselves: every get call asks each provider for a value and builds a new factory. Whether
 * helpers are shared across calls therefore depends on how each provider was made. The declared
 * type is Provider<Any>, so callers receive the factory untyped.
 */
package gartevo.sketchar.brush.di

import androidx.activity.ComponentActivity
import javax.inject.Provider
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
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.streak.StreakHelper

class BrushPresenterFactory(
    private val module: BrushModule,
    private val analyticsHelperProvider: Provider<AnalyticsTracker>,
    private val schoolModeHelperProvider: Provider<SchoolModeHelper>,
    private val saveLoadProjectHelperProvider: Provider<SketchPlaybackSaver>,
    private val brushesHelperProvider: Provider<BrushesHelper>,
    private val surfaceViewHelperProvider: Provider<SurfaceViewHelper>,
    private val onTouchCanvasHelperProvider: Provider<CanvasTouchHandler>,
    private val undoHelperProvider: Provider<BaseUndoHelper>,
    private val layersHelperProvider: Provider<LayerStack>,
    private val settingsHelperProvider: Provider<BrushSettingsHelper>,
    private val streakHelperProvider: Provider<StreakHelper>,
    private val activityProvider: Provider<ComponentActivity>,
    private val selectionHelperProvider: Provider<AddImageHelper>,
    private val webSocketHelperProvider: Provider<RoomConnection>,
    private val sketchARApiKotlinProvider: Provider<SketchARApiKotlin>
):Provider<Any>{
    /**
     * Arguments are resolved top to bottom in providePresenter's parameter order, with the
     * activity eleventh and the selection helper twelfth. The lesson factory provider orders these
     * two the other way because its module method does. All fourteen types differ, so a swapped
     * argument fails to compile rather than passing a value to the wrong place.
     */
    override fun get() = module.providePresenter(
        analyticsHelperProvider.get(),
        schoolModeHelperProvider.get(),
        saveLoadProjectHelperProvider.get(),
        brushesHelperProvider.get(),
        surfaceViewHelperProvider.get(),
        onTouchCanvasHelperProvider.get(),
        undoHelperProvider.get(),
        layersHelperProvider.get(),
        settingsHelperProvider.get(),
        streakHelperProvider.get(),
        activityProvider.get(),
        selectionHelperProvider.get(),
        webSocketHelperProvider.get(),
        sketchARApiKotlinProvider.get()
    )
}
