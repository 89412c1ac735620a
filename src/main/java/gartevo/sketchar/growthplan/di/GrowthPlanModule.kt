/*
 * Supplies the growth-plan graph from three sources. Some providers forward app-wide services from
 * AppComponent, some build screen helpers from the ComponentActivity, and the rest combine these
 * into ViewModel factories and ViewModels. AppComponent services feed the Task1, Task3 and
 * LayersGame factories, and each factory is handed to ViewModelProvider together with a
 * ViewModelStoreOwner. No provider here carries a scope annotation, so each call yields whatever
 * its body returns at that moment.
 */
package gartevo.sketchar.growthplan.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import dagger.Module
import dagger.Provides
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.getScreenSize
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.TextureManager
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.ProjectState
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.layersgame.LayersGameViewModel
import gartevo.sketchar.growthplan.layersgame.LayersGameViewModelFactory
import gartevo.sketchar.growthplan.layersgame.helper.BitmapLoader
import gartevo.sketchar.growthplan.step2.task1.Step2Task1ViewModel
import gartevo.sketchar.growthplan.step2.task1.Step2Task1ViewModelFactory
import gartevo.sketchar.growthplan.step2.task2.helpers.ScreenSizeValues
import gartevo.sketchar.growthplan.step2.task3.Step2Task3ViewModel
import gartevo.sketchar.growthplan.step2.task3.Step2Task3ViewModelFactory
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.streak.StreakHelper

@Module
class GrowthPlanModule {
    /**
     * Forwards to the app graph, so the growth plan gets whatever object AppComponent hands out
     * instead of constructing one here.
     */
    @Provides
    fun provideGrowthPlanCodeHelper(appComponent: AppComponent): GrowthPlanCodeHelper =
        appComponent.getGrowthPlanCodeHelper()

    /**
     * Exposes the app graph's analyticsHelper() under the AnalyticsTracker type that the factories
     * below request.
     */
    @Provides
    fun provideAnalyticsHelper(appComponent: AppComponent): AnalyticsTracker = appComponent.analyticsHelper()

    /**
     * The growth plan's project state is the task2 screen-size state (what the component binds).
     */
    @Provides
    fun provideLoadProjectHelper(activity: ComponentActivity): ProjectState = provideTask2Helper(activity)

    /**
     * Forwards the app graph's API client; the SketchARApiKotlin variant below is the one
     * loadProjectViewModel takes.
     */
    @Provides
    fun provideSketchARApi(appComponent: AppComponent): SketchARApi = appComponent.sketchARApi()

    @Provides
    fun provideSketchARApiKotlin(appComponent: AppComponent): SketchARApiKotlin =
        appComponent.sketchARApiKotlin()

    /**
     * Comes from the app graph and feeds all three ViewModel factories in this module.
     */
    @Provides
    fun provideStreakHelper(appComponent: AppComponent): StreakHelper = appComponent.streakHelper()

    // grow plan
    @Provides
    fun provideTask1Factory(
        analyticsHelper: AnalyticsTracker,
        growthPlanCodeHelper: GrowthPlanCodeHelper,
        streakHelper: StreakHelper,
    ): Step2Task1ViewModelFactory =
        Step2Task1ViewModelFactory(analyticsHelper, growthPlanCodeHelper, streakHelper)

    /**
     * ViewModelProvider returns the ViewModel already held in the owner's store for this class, so
     * the factory creates one only the first time. Later injections with the same owner get that
     * instance back.
     */
    @Provides
    fun provideTask1ViewModel(
        viewModelFactory: Step2Task1ViewModelFactory,
        owner: ViewModelStoreOwner,
    ): Step2Task1ViewModel {
        val vmProvider = ViewModelProvider(owner, viewModelFactory)
        return vmProvider.get(Step2Task1ViewModel::class.java)
    }

    /**
     * Built the same way as the Task1 factory, from the same three services in the same order.
     */
    @Provides
    fun provideTask3Factory(
        analyticsHelper: AnalyticsTracker,
        growthPlanCodeHelper: GrowthPlanCodeHelper,
        streakHelper: StreakHelper,
    ): Step2Task3ViewModelFactory =
        Step2Task3ViewModelFactory(analyticsHelper, growthPlanCodeHelper, streakHelper)

    /**
     * Same lookup as provideTask1ViewModel: an existing Step2Task3ViewModel in the owner's store
     * wins over a new one from the factory.
     */
    @Provides
    fun provideTask3ViewModel(
        viewModelFactory: Step2Task3ViewModelFactory,
        owner: ViewModelStoreOwner,
    ): Step2Task3ViewModel {
        val vmProvider = ViewModelProvider(owner, viewModelFactory)
        return vmProvider.get(Step2Task3ViewModel::class.java)
    }

    /**
     * Wraps the activity's screen size, a Pair<Int, Int>, in a new ScreenSizeValues on each call;
     * provideLoadProjectHelper returns this same object as the ProjectState.
     */
    @Provides
    fun provideTask2Helper(activity: ComponentActivity): ScreenSizeValues =
        ScreenSizeValues(activity.getScreenSize())

    /**
     * Screen size and display density are read from the activity when the factory is provided and
     * passed by value, so a factory built earlier keeps the old numbers.
     */
    @Provides
    internal fun provideLayersGameFactory(
        activity: ComponentActivity,
        analyticsHelper: AnalyticsTracker,
        layersHelper: LayerStack,
        getBitmapHelper: BitmapLoader,
        streakHelper: StreakHelper,
    ): LayersGameViewModelFactory =
        LayersGameViewModelFactory(
            analyticsHelper = analyticsHelper,
            screenSize = activity.getScreenSize(),
            layersHelper = layersHelper,
            getBitmapHelper = getBitmapHelper,
            streakHelper = streakHelper,
            density = activity.resources.displayMetrics.density,
        )

    /**
     * A new factory is passed in on each call, yet it creates a ViewModel only when the owner's
     * store lacks a LayersGameViewModel.
     */
    @Provides
    internal fun provideLayersGameViewModel(
        viewModelFactory: LayersGameViewModelFactory,
        owner: ViewModelStoreOwner,
    ): LayersGameViewModel {
        val vmProvider = ViewModelProvider(owner, viewModelFactory)
        return vmProvider.get(LayersGameViewModel::class.java)
    }

    /**
     * Binds the bare Pair<Int, Int> type to the screen size, so every Pair<Int, Int> injected from
     * this graph holds those two numbers.
     */
    @Provides
    fun provideActivityHelper(activity: ComponentActivity): Pair<Int, Int> =
        activity.getScreenSize()

    /**
     * Each call creates its own TextureManager with maxTextureCount = 1, so no two LayerStack
     * instances from here share one. The undo helper is not provided by this module.
     */
    @Provides
    fun provideLayersHelper(drawUndoHelper: BaseUndoHelper): LayerStack {
        val canvasTextureManager = TextureManager(maxTextureCount = 1)
        return LayerStack(canvasTextureManager, drawUndoHelper)
    }

    @Provides
    fun provideGetBitmapHelper(activity: ComponentActivity): BitmapLoader =
        BitmapLoader(activity)

    /**
     * Reads extras from the intent that started the activity; Intent.getExtras() yields null when
     * there are none, and that null reaches SchoolModeHelper. ProjectState resolves to a
     * ScreenSizeValues here.
     */
    @Provides
    fun loadProjectViewModel(
        activity: ComponentActivity,
        loadProjectHelper: ProjectState,
        sketchARApiKotlin: SketchARApiKotlin,
    ): SchoolModeHelper =
        SchoolModeHelper(activity.intent.extras, loadProjectHelper, sketchARApiKotlin)

    /**
     * Hands the brush helper the activity's AssetManager and its private files directory.
     */
    @Provides
    fun provideBrushAssetLoader(activity: ComponentActivity): BrushesHelper =
        BrushesHelper(activity.assets, activity.filesDir)
}
