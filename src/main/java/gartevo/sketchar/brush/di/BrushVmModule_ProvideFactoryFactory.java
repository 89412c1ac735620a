/*
 * Assembles a BrushViewModelFactory from eleven collaborators: ten helpers and the
 * ComponentActivity, each held as a Provider. The constructor and create only store these
 * references, so no dependency is created until get() runs. get() resolves all eleven in a fixed
 * order and passes them, with the module, to the static provideFactory. That method calls
 * BrushVmModule.provideFactory and rejects a null result. The static method applies the same check
 * whether it is reached through get() or called directly.
 */
package gartevo.sketchar.brush.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.BrushViewModelFactory;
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
public final class BrushVmModule_ProvideFactoryFactory implements Factory<BrushViewModelFactory> {
  /**
   * Module whose provideFactory method does the construction; this class only gathers its
   * arguments.
   */
  private final BrushVmModule module;

  /**
   * Each provider below is held unresolved and read only inside get(), so building this factory
   * does not create any helper.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SchoolModeHelper> schoolModeHelperProvider;

  private final Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider;

  private final Provider<BrushesHelper> brushesHelperProvider;

  private final Provider<SurfaceViewHelper> surfaceViewHelperProvider;

  private final Provider<onTouchCanvasHelper> onTouchCanvasHelperProvider;

  /**
   * Typed as BaseUndoHelper, so whatever BaseUndoHelper binding the component supplies is used.
   * The module receives it as its undoHelper parameter.
   */
  private final Provider<BaseUndoHelper> undoHelperProvider;

  private final Provider<LayersHelper> layersHelperProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  /**
   * The activity is the last argument both here and in the module call, and it is resolved after
   * every helper.
   */
  private final Provider<ComponentActivity> activityProvider;

  /**
   * All eleven provider types are distinct and Java generics are invariant, so passing two
   * providers in the wrong slots fails to compile rather than wiring the wrong helper.
   */
  public BrushVmModule_ProvideFactoryFactory(BrushVmModule module,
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
  public BrushViewModelFactory get() {
    // Java evaluates arguments left to right, so the analytics helper is requested first and the
    // activity last. If any provider throws, the ones after it are never asked and no factory is
    // produced.
    return provideFactory(module, analyticsHelperProvider.get(), schoolModeHelperProvider.get(), saveLoadProjectHelperProvider.get(), brushesHelperProvider.get(), surfaceViewHelperProvider.get(), onTouchCanvasHelperProvider.get(), undoHelperProvider.get(), layersHelperProvider.get(), settingsHelperProvider.get(), streakHelperProvider.get(), activityProvider.get());
  }

  /**
   * Static equivalent of the constructor. It stores the same twelve references and resolves
   * nothing.
   */
  public static BrushVmModule_ProvideFactoryFactory create(BrushVmModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SchoolModeHelper> schoolModeHelperProvider,
      Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider,
      Provider<BrushesHelper> brushesHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<onTouchCanvasHelper> onTouchCanvasHelperProvider,
      Provider<BaseUndoHelper> undoHelperProvider, Provider<LayersHelper> layersHelperProvider,
      Provider<SettingsHelper> settingsHelperProvider, Provider<StreakHelper> streakHelperProvider,
      Provider<ComponentActivity> activityProvider) {
    return new BrushVmModule_ProvideFactoryFactory(module, analyticsHelperProvider, schoolModeHelperProvider, saveLoadProjectHelperProvider, brushesHelperProvider, surfaceViewHelperProvider, onTouchCanvasHelperProvider, undoHelperProvider, layersHelperProvider, settingsHelperProvider, streakHelperProvider, activityProvider);
  }

  public static BrushViewModelFactory provideFactory(BrushVmModule instance,
      AnalyticsHelper analyticsHelper, SchoolModeHelper schoolModeHelper,
      SaveLoadProjectHelper saveLoadProjectHelper, BrushesHelper brushesHelper,
      SurfaceViewHelper surfaceViewHelper, onTouchCanvasHelper onTouchHelper,
      BaseUndoHelper undoHelper, LayersHelper layersHelper, SettingsHelper settingsHelper,
      StreakHelper streakHelper, ComponentActivity activity) {
    // The onTouchHelper parameter feeds the module's onTouchCanvasHelper slot. A null
    // BrushViewModelFactory from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFactory(analyticsHelper, schoolModeHelper, saveLoadProjectHelper, brushesHelper, surfaceViewHelper, onTouchHelper, undoHelper, layersHelper, settingsHelper, streakHelper, activity));
  }
}
