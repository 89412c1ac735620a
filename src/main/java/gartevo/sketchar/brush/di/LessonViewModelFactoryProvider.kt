/*
 * Produces BrushViewModelFactory2 from fourteen dependency providers. Each get call pulls one
 * value from every provider and calls BrushModule.provideLessonViewModelFactory, so each call
 * yields a new factory instance. BrushModule.provideLessonViewModel hands such a factory to
 * ViewModelProvider, which uses it only when the activity has no lesson view model yet. Results
 * are typed as Any, so callers receive the factory untyped.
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

class LessonViewModelFactoryProvider(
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
    private val selectionHelperProvider: Provider<AddImageHelper>,
    private val activityProvider: Provider<ComponentActivity>,
    private val webSocketHelperProvider: Provider<RoomConnection>,
    private val sketchARApiKotlinProvider: Provider<SketchARApiKotlin>
):Provider<Any>{
    /**
     * Arguments follow provideLessonViewModelFactory's parameter order, where the selection helper
     * comes before the activity, unlike providePresenter. The activity serves only to compute the
     * screen size passed to BrushViewModelFactory2. Every get call resolves all fourteen
     * providers, even when the view model already exists.
     */
    override fun get() = module.provideLessonViewModelFactory(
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
        selectionHelperProvider.get(),
        activityProvider.get(),
        webSocketHelperProvider.get(),
        sketchARApiKotlinProvider.get()
    )
}
