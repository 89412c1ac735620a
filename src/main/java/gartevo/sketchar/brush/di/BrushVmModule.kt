/*
 * Builds the dependency graph for the brush screen, with every binding scoped so a component of
 * this scope holds one shared instance of each helper. SaveLoadProjectHelper sits at the root: it
 * is built from the activity's intent extras, directories, database and screen size, and most
 * other helpers take it as input. TextureManager and the undo helper are shared by
 * SurfaceViewHelper and LayersHelper. Both ViewModel factories receive the same helper set, and
 * app-wide services are re-exposed from AppComponent.
 */
package gartevo.sketchar.brush.di

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.BrushViewModelFactory
import gartevo.sketchar.brush.LessonBrushViewModel
import gartevo.sketchar.brush.LessonBrushViewModelFactory
import gartevo.sketchar.brush.getScreenSize
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.DrawUndoHelper
import gartevo.sketchar.brush.helper.LayersHelper
import gartevo.sketchar.brush.helper.PixelUndoHelper
import gartevo.sketchar.brush.helper.SaveLoadProjectHelper
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SettingsHelper
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.helper.TextureManager
import gartevo.sketchar.brush.helper.onTouchCanvasHelper
import gartevo.sketchar.database.table.SketchARDatabaseHelper
import gartevo.sketchar.di.AppComponent
import gartevo.sketchar.draw.gpu.video.MiscUtils
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.hints.streak.StreakHelper
import gartevo.sketchar.projects.projects.SaveProjectHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

@Module
class BrushVmModule {
    /**
     * Delegates to AppComponent, and the scope then caches the returned reference for the lifetime
     * of this component.
     */
    @BrushScope
    @Provides
    fun provideAnalyticsHelper(appComponent: AppComponent): AnalyticsHelper {
        return appComponent.provideAnalytics()
    }

    /**
     * Bound with no qualifier, so any Pair<Int, Int> requested from this graph resolves to the
     * screen size.
     */
    @BrushScope
    @Provides
    fun provideBrushScreenSize(activity: ComponentActivity): Pair<Int, Int> {
        return getScreenSize(activity)
    }

    /**
     * Built from the activity's AssetManager, and the single scoped instance is shared by the
     * surface, touch and factory bindings.
     */
    @BrushScope
    @Provides
    fun provideBrushesHelper(activity: ComponentActivity): BrushesHelper {
        return BrushesHelper(activity.assets)
    }

    /**
     * The factory only runs when ViewModelProvider has no stored BrushViewModel, so after the
     * activity is recreated the retained ViewModel keeps the helpers it was first built with.
     */
    @BrushScope
    @Provides
    fun provideFactory(
        analyticsHelper     : AnalyticsHelper,
        schoolModeHelper    : SchoolModeHelper,
        saveLoadProjectHelper: SaveLoadProjectHelper,
        brushesHelper       : BrushesHelper,
        surfaceViewHelper   : SurfaceViewHelper,
        helper              : onTouchCanvasHelper,
        undoHelper          : BaseUndoHelper,
        layersHelper        : LayersHelper,
        settingsHelper      :SettingsHelper,
        streakHelper        :StreakHelper,
        activity            : ComponentActivity,
    ): BrushViewModelFactory {
        // Screen size is read again from the activity here, not taken from the scoped Pair
        // binding.
        return BrushViewModelFactory(
            analyticsHelper      = analyticsHelper,
            schoolModeHelper     = schoolModeHelper,
            saveLoadProjectHelper= saveLoadProjectHelper,
            brushesHelper        = brushesHelper,
            surfaceViewHelper    = surfaceViewHelper,
            touchCanvasHelper    = helper,
            baseUndoHelper       = undoHelper,
            textureScreenSize    = getScreenSize(activity),
            layersHelper         = layersHelper,
            settingsHelper       = settingsHelper,
            streakHelper         = streakHelper,
        )
    }

    @BrushScope
    @Provides
    fun provideFileManager(appComponent: AppComponent): SketchaARFileManager {
        return appComponent.provideFileManager()
    }

    @BrushScope
    @Provides
    fun provideGrowthPlanHelper(appComponent: AppComponent): GrowthPlanCodeHelper {
        return appComponent.provideGrowthPlanCodeHelper()
    }

    /**
     * Receives the same scoped TextureManager and undo helper that SurfaceViewHelper gets, so
     * layer and surface operations work on shared state.
     */
    @BrushScope
    @Provides
    fun provideLayersHelper(manager: TextureManager, baseUndoHelper: BaseUndoHelper): LayersHelper {
        return LayersHelper(manager, baseUndoHelper)
    }

    /**
     * Takes exactly the same dependencies as provideFactory, so both ViewModel types are wired to
     * identical helper instances within one component.
     */
    @BrushScope
    @Provides
    fun provideLessonFactory(
        analyticsHelper: AnalyticsHelper,
        schoolModeHelper: SchoolModeHelper,
        saveLoadProjectHelper: SaveLoadProjectHelper,
        brushesHelper: BrushesHelper,
        surfaceViewHelper: SurfaceViewHelper,
        helper: onTouchCanvasHelper,
        undoHelper: BaseUndoHelper,
        layersHelper: LayersHelper,
        settingsHelper: SettingsHelper,
        streakHelper:StreakHelper,
        activity: ComponentActivity,
    ): LessonBrushViewModelFactory {

        return LessonBrushViewModelFactory(
            analyticsHelper = analyticsHelper,
            schoolModeHelper = schoolModeHelper,
            saveLoadProjectHelper = saveLoadProjectHelper,
            brushesHelper = brushesHelper,
            surfaceViewHelper = surfaceViewHelper,
            touchCanvasHelper = helper,
            baseUndoHelper = undoHelper,
            textureScreenSize = getScreenSize(activity),
            layersHelper = layersHelper,
            settingsHelper = settingsHelper,
            streakHelper = streakHelper,
        )
    }

    /**
     * ViewModelProvider returns the instance already held in the activity's ViewModelStore when
     * one exists, and calls the factory only on first request.
     */
    @BrushScope
    @Provides
    fun provideLessonViewModel(
        lessonViewModelFactory: LessonBrushViewModelFactory,
        activity: ComponentActivity
    ): LessonBrushViewModel {
        return ViewModelProvider(activity, lessonViewModelFactory)[LessonBrushViewModel::class.java]
    }

    @BrushScope
    @Provides
    fun provideSaveLoadProjectHelper(
        activity: ComponentActivity,
        growthPlanCodeHelper: GrowthPlanCodeHelper,
        sketchaARFileManager: SketchaARFileManager,
        saveProjectHelper: SaveProjectHelper
    ): SaveLoadProjectHelper {
        // Missing intent extras fall back to an empty Bundle, so SaveLoadProjectHelper always
        // receives non-null arguments.
        return SaveLoadProjectHelper(
            args = activity.intent.extras
                ?: Bundle(),
            cacheDir = activity.cacheDir,
            filesDir = activity.filesDir,
            instance = SketchARDatabaseHelper.getInstance(activity),
            screenSize = getScreenSize(activity),
            growthPlanCodeHelper = growthPlanCodeHelper,
            sketchaARFileManager = sketchaARFileManager,
            saveProjectHelper = saveProjectHelper,
        )
    }

    @BrushScope
    @Provides
    fun provideSaveProjectHelper(appComponent: AppComponent): SaveProjectHelper {
        return appComponent.provideSaveProjectHelper()
    }

    /**
     * Unlike SaveLoadProjectHelper, this passes the activity's extras as they are, which may be
     * null when the intent has none.
     */
    @BrushScope
    @Provides
    fun provideSchoolModeHelper(
        activity: ComponentActivity,
        loadProjectHelper: SaveLoadProjectHelper,
    ): SchoolModeHelper {
        return SchoolModeHelper(activity.intent.extras, loadProjectHelper)
    }

    /**
     * Depends on three scoped helpers, so it reads and changes the same project, surface and
     * school-mode state as the rest of the graph.
     */
    @BrushScope
    @Provides
    fun provideSettingsHelper(
        saveLoadProjectHelper: SaveLoadProjectHelper,
        surfaceViewHelper: SurfaceViewHelper,
        schoolModeHelper:SchoolModeHelper,
    ): SettingsHelper {
        return SettingsHelper(saveLoadProjectHelper, surfaceViewHelper,schoolModeHelper)
    }

    @BrushScope
    @Provides
    fun provideSketchArApiKotlin(appComponent: AppComponent): SketchARApiKotlin {
        return appComponent.provideSketchARApiKotlin()
    }

    @BrushScope
    @Provides
    fun provideStreakHelper(appComponent: AppComponent): StreakHelper {
        return appComponent.provideStreakHelper()
    }

    /**
     * Brings together project, school mode, undo, brush and texture state into the helper that
     * renders the canvas.
     */
    @BrushScope
    @Provides
    fun provideSurfaceViewHelper(
        activity: ComponentActivity,
        saveLoadProjectHelper: SaveLoadProjectHelper,
        schoolModeHelper: SchoolModeHelper,
        undoHelper: BaseUndoHelper,
        brushesHelper: BrushesHelper,
        manager: TextureManager
    ): SurfaceViewHelper {
        // nanosPerFrame comes from MiscUtils for this activity, while the 0.9f multiplier and the
        // screen size are passed to SurfaceViewHelper as given.
        return SurfaceViewHelper(
            nanosPerFrame = MiscUtils.getDisplayRefreshNsec(activity),
            loadProjectHelper = saveLoadProjectHelper,
            schoolModeHelper = schoolModeHelper,
            baseUndoHelper = undoHelper,
            brushesHelper = brushesHelper,
            screenSize = getScreenSize(activity),
            maxTextureSizesMultiplier = 0.9f,
            textureManager = manager
        )
    }

    /**
     * Has no inputs; scoping makes this single TextureManager the one that LayersHelper and
     * SurfaceViewHelper both use.
     */
    @BrushScope
    @Provides
    fun provideTextureManager(): TextureManager {
        return TextureManager(50)
    }

    /**
     * The undo implementation is chosen once per component, because the scoped result is cached,
     * so it follows the isPixel value read at that point.
     */
    @BrushScope
    @Provides
    fun provideUndoHelper(
        saveLoadProjectHelper: SaveLoadProjectHelper,
        activity: ComponentActivity
    ): BaseUndoHelper {
        // When the project is a pixel one, PixelUndoHelper is used; otherwise DrawUndoHelper gets
        // the cache directory path.
        return if (saveLoadProjectHelper.isPixel) {
            PixelUndoHelper()
        } else {
            DrawUndoHelper(activity.cacheDir.path)
        }
    }

    /**
     * Same store lookup as the lesson ViewModel, keyed by BrushViewModel's class, so both
     * ViewModels can coexist in one activity.
     */
    @BrushScope
    @Provides
    fun provideViewModel(
        viewModelFactory: BrushViewModelFactory,
        activity: ComponentActivity
    ): BrushViewModel {
        return ViewModelProvider(activity, viewModelFactory)[BrushViewModel::class.java]
    }

    /**
     * Touch handling is tied to the same SurfaceViewHelper and brush state that the factories
     * receive, so input and rendering stay on shared instances.
     */
    @BrushScope
    @Provides
    fun provideonTouchCanvasHelper(
        brushesHelper: BrushesHelper,
        saveLoadProjectHelper: SaveLoadProjectHelper,
        surfaceViewHelper: SurfaceViewHelper
    ): onTouchCanvasHelper {
        return onTouchCanvasHelper(
            loadProjectHelper = saveLoadProjectHelper,
            brushesHelper = brushesHelper,
            surfaceViewHelper = surfaceViewHelper
        )
    }
}
