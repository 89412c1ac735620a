/*
 * Assembles a LessonBrushViewModelFactory from the same eleven inputs as
 * BrushVmModule_ProvideFactoryFactory: ten helpers plus the ComponentActivity, in the same order.
 * The constructor and create only keep the providers. get() resolves all of them and hands them to
 * the static provideLessonFactory. That method calls BrushVmModule.provideLessonFactory and
 * rejects a null result.
 */
package gartevo.sketchar.brush.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.LessonBrushViewModelFactory;
import gartevo.sketchar.brush.helper.BaseUndoHelper;
import gartevo.sketchar.brush.helper.BrushesHelper;
import gartevo.sketchar.brush.helper.LayersHelper;
import gartevo.sketchar.brush.helper.SaveLoadProjectHelper;
import gartevo.sketchar.brush.helper.SchoolModeHelper;
import gartevo.sketchar.brush.helper.SettingsHelper;
import gartevo.sketchar.brush.helper.SurfaceViewHelper;
import gartevo.sketchar.brush.helper.onTouchCanvasHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.hints.streak.StreakHelper;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
public final class BrushVmModule_ProvideLessonFactoryFactory implements Factory<LessonBrushViewModelFactory> {
  /**
   * Module whose provideLessonFactory method builds the result; this class only collects its
   * arguments.
   */
  private final BrushVmModule module;

  /**
   * Each provider field below stays unresolved until get(), so creating this factory triggers no
   * helper construction.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SchoolModeHelper> schoolModeHelperProvider;

  private final Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider;

  private final Provider<BrushesHelper> brushesHelperProvider;

  private final Provider<SurfaceViewHelper> surfaceViewHelperProvider;

  private final Provider<onTouchCanvasHelper> onTouchCanvasHelperProvider;

  /**
   * Typed as BaseUndoHelper, so the lesson factory receives whichever binding the component
   * supplies for that type.
   */
  private final Provider<BaseUndoHelper> undoHelperProvider;

  private final Provider<LayersHelper> layersHelperProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  /**
   * Resolved last in get(), after every helper has been obtained.
   */
  private final Provider<ComponentActivity> activityProvider;

  /**
   * The eleven provider types are all distinct, and generics are invariant, so putting a provider
   * in the wrong slot is a compile error rather than a silent miswiring.
   */
  public BrushVmModule_ProvideLessonFactoryFactory(BrushVmModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SchoolModeHelper> schoolModeHelperProvider,
      Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider,
      Provider<BrushesHelper> brushesHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<onTouchCanvasHelper> onTouchCanvasHelperProvider,
      Provider<BaseUndoHelper> undoHelperProvider, Provider<LayersHelper> layersHelperProvider,
      Provider<SettingsHelper> settingsHelperProvider, Provider<StreakHelper> streakHelperProvider,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.schoolModeHelperProvider = schoolModeHelperProvider;
    this.saveLoadProjectHelperProvider = saveLoadProjectHelperProvider;
    this.brushesHelperProvider = brushesHelperProvider;
    this.surfaceViewHelperProvider = surfaceViewHelperProvider;
    this.onTouchCanvasHelperProvider = onTouchCanvasHelperProvider;
    this.undoHelperProvider = undoHelperProvider;
    this.layersHelperProvider = layersHelperProvider;
    this.settingsHelperProvider = settingsHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public LessonBrushViewModelFactory get() {
    // Java evaluates arguments left to right, so dependencies are requested from analytics through
    // to the activity. An exception from any provider stops the rest from being asked, and no
    // factory is returned.
    return provideLessonFactory(module, analyticsHelperProvider.get(), schoolModeHelperProvider.get(), saveLoadProjectHelperProvider.get(), brushesHelperProvider.get(), surfaceViewHelperProvider.get(), onTouchCanvasHelperProvider.get(), undoHelperProvider.get(), layersHelperProvider.get(), settingsHelperProvider.get(), streakHelperProvider.get(), activityProvider.get());
  }

  /**
   * Static counterpart of the constructor. It keeps the same twelve references and does not
   * resolve any of them.
   */
  public static BrushVmModule_ProvideLessonFactoryFactory create(BrushVmModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SchoolModeHelper> schoolModeHelperProvider,
      Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider,
      Provider<BrushesHelper> brushesHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<onTouchCanvasHelper> onTouchCanvasHelperProvider,
      Provider<BaseUndoHelper> undoHelperProvider, Provider<LayersHelper> layersHelperProvider,
      Provider<SettingsHelper> settingsHelperProvider, Provider<StreakHelper> streakHelperProvider,
      Provider<ComponentActivity> activityProvider) {
    return new BrushVmModule_ProvideLessonFactoryFactory(module, analyticsHelperProvider, schoolModeHelperProvider, saveLoadProjectHelperProvider, brushesHelperProvider, surfaceViewHelperProvider, onTouchCanvasHelperProvider, undoHelperProvider, layersHelperProvider, settingsHelperProvider, streakHelperProvider, activityProvider);
  }

  public static LessonBrushViewModelFactory provideLessonFactory(BrushVmModule instance,
      AnalyticsHelper analyticsHelper, SchoolModeHelper schoolModeHelper,
      SaveLoadProjectHelper saveLoadProjectHelper, BrushesHelper brushesHelper,
      SurfaceViewHelper surfaceViewHelper, onTouchCanvasHelper onTouchHelper,
      BaseUndoHelper undoHelper, LayersHelper layersHelper, SettingsHelper settingsHelper,
      StreakHelper streakHelper, ComponentActivity activity) {
    // The onTouchHelper argument fills the module's onTouchCanvasHelper position. If the module
    // returns null, a NullPointerException is raised here.
    return Preconditions.checkNotNullFromProvides(instance.provideLessonFactory(analyticsHelper, schoolModeHelper, saveLoadProjectHelper, brushesHelper, surfaceViewHelper, onTouchHelper, undoHelper, layersHelper, settingsHelper, streakHelper, activity));
  }
}
