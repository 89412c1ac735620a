/*
 * Builds the brush screen's objects from two inputs, the app component and the activity. Helpers
 * held by the app component come through its getters. The rest are built here from the activity's
 * assets, directories and intent extras, then handed to BrushViewModelFactory and
 * BrushViewModelFactory2, which receive the same fourteen values in the same order. The lesson
 * view model is then obtained through ViewModelProvider with the second factory. None of these
 * provides methods carries a scope annotation, so Dagger calls each one again for every place that
 * requests its type.
 */
package gartevo.sketchar.brush.di

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.base.ImageUtils
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brush.BrushViewModelFactory
import gartevo.sketchar.brush.BrushViewModelFactory2
import gartevo.sketchar.brush.LessonBrushViewModel
import gartevo.sketchar.brush.helper.AddImageHelper
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.BrushSettingsHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.TextureManager
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.projects.projects.SaveProjectHelper
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.streak.StreakHelper

@Module
class BrushModule {
    /**
     * The return type is inferred from AppComponent.analyticsHelper(), so changing that getter's
     * type changes which binding this method provides.
     */
    @Provides
    fun provideAnalyticsHelper(appComponent: AppComponent) = appComponent.analyticsHelper()

    /**
     * Built from the activity's asset manager and internal files directory, both read at the
     * moment the helper is provided.
     */
    @Provides
    fun provideBrushesHelper(activity: ComponentActivity) =
        BrushesHelper(
            activity.assets,
            activity.filesDir,
        )

    /**
     * The activity itself is not passed on; only its screen size from ImageUtils.getScreenSize
     * goes in, as the eighth argument. The selection helper is passed before the streak helper,
     * the reverse of the parameter order here, so the constructor's positions decide the call
     * order, not this list.
     */
    @Provides
    fun providePresenter(
        analyticsHelper: AnalyticsTracker,
        schoolModeHelper: SchoolModeHelper,
        saveLoadProjectHelper: SketchPlaybackSaver,
        brushesHelper: BrushesHelper,
        surfaceViewHelper: SurfaceViewHelper,
        onTouchCanvasHelper: CanvasTouchHandler,
        undoHelper: BaseUndoHelper,
        layersHelper: LayerStack,
        settingsHelper: BrushSettingsHelper,
        streakHelper: StreakHelper,
        activity: ComponentActivity,
        selectionHelper: AddImageHelper,
        webSocketHelper: RoomConnection,
        sketchARApiKotlin: SketchARApiKotlin,
    ) = BrushViewModelFactory(
        analyticsHelper,
        schoolModeHelper,
        saveLoadProjectHelper,
        brushesHelper,
        surfaceViewHelper,
        onTouchCanvasHelper,
        undoHelper,
        ImageUtils.getScreenSize(activity),
        layersHelper,
        settingsHelper,
        selectionHelper,
        streakHelper,
        webSocketHelper,
        sketchARApiKotlin
    )

    /**
     * Delegates to the app component, so the file manager's lifetime is whatever AppComponent
     * gives it.
     */
    @Provides
    fun provideFileManager(appComponent: AppComponent) = appComponent.fileManager()

    @Provides
    fun provideGrowthPlanCodeHelper(appComponent: AppComponent) = appComponent.getGrowthPlanCodeHelper()

    /**
     * Wires the texture manager and undo helper into a new LayerStack each time one is requested.
     */
    @Provides
    fun provideLayersHelper(
        manager: TextureManager,
        baseUndoHelper: BaseUndoHelper,
    ) = LayerStack(manager, baseUndoHelper)

    /**
     * ViewModelProvider keys the model by class in the activity's ViewModelStore. The first call
     * creates it with the factory; later calls for the same activity return that instance and
     * leave the factory unused, so the view model survives configuration changes even though a new
     * factory is still built each time.
     */
    @Provides
    fun provideLessonViewModel(
        lessonViewModelFactory: BrushViewModelFactory2,
        activity: ComponentActivity,
    ): LessonBrushViewModel = ViewModelProvider(activity, lessonViewModelFactory).get(LessonBrushViewModel::class.java)

    /**
     * Takes the same fourteen inputs as providePresenter and passes them in the same order, with
     * the activity again reduced to its screen size; keep the two in step when adding a
     * dependency.
     */
    @Provides
    fun provideLessonViewModelFactory(
        analyticsHelper: AnalyticsTracker,
        schoolModeHelper: SchoolModeHelper,
        saveLoadProjectHelper: SketchPlaybackSaver,
        brushesHelper: BrushesHelper,
        surfaceViewHelper: SurfaceViewHelper,
        onTouchCanvasHelper: CanvasTouchHandler,
        undoHelper: BaseUndoHelper,
        layersHelper: LayerStack,
        settingsHelper: BrushSettingsHelper,
        streakHelper: StreakHelper,
        selectionHelper: AddImageHelper,
        activity: ComponentActivity,
        webSocketHelper: RoomConnection,
        sketchARApiKotlin: SketchARApiKotlin,
    ): BrushViewModelFactory2 =
        BrushViewModelFactory2(
            analyticsHelper,
            schoolModeHelper,
            saveLoadProjectHelper,
            brushesHelper,
            surfaceViewHelper,
            onTouchCanvasHelper,
            undoHelper,
            ImageUtils.getScreenSize(activity),
            layersHelper,
            settingsHelper,
            selectionHelper,
            streakHelper,
            webSocketHelper,
            sketchARApiKotlin
        )

    /**
     * Missing extras become an empty Bundle, so the saver never receives null. The class loader is
     * set to the activity's so that Parcelable or Serializable extras of app classes can be
     * unmarshalled when read. Cache and files directories, the database helper and the screen size
     * are all taken from the activity at provision time.
     */
    @Provides
    fun provideSaveLoadProjectHelper(
        activity: ComponentActivity,
        growthPlanCodeHelper: GrowthPlanCodeHelper,
        sketchaARFileManager: MediaFileManager,
        saveProjectHelper: SaveProjectHelper,
    ) = SketchPlaybackSaver(
        (activity.intent.extras ?: Bundle()).also { it.classLoader = activity.classLoader },
        activity.cacheDir,
        activity.filesDir,
        DatabaseHelper.getInstance(activity),
        ImageUtils.getScreenSize(activity),
        growthPlanCodeHelper,
        sketchaARFileManager,
        saveProjectHelper,
    )

    /**
     * Like the file manager, the streak helper comes from the app component; both view model
     * factories take a StreakHelper.
     */
    @Provides
    fun provideStreakHelper(appComponent: AppComponent) = appComponent.streakHelper()

}
