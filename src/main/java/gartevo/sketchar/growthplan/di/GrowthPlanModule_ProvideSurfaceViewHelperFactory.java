/*
 * Builds a SurfaceViewHelper by gathering six collaborators and passing them to
 * GrowthPlanModule.provideSurfaceViewHelper. These are the activity, the save/load project helper,
 * school mode, undo, brushes and texture manager. The constructor and create() only store the
 * providers and do not call them. Each get() resolves all six providers afresh and then invokes
 * the module method, so this class keeps no instance of its own. It is marked with GrowthPlanScope
 * metadata and no qualifier, so it shares that scope with the streak, texture and touch-canvas
 * factories alongside it.
 */
package gartevo.sketchar.growthplan.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.BaseUndoHelper;
import gartevo.sketchar.brush.helper.BrushesHelper;
import gartevo.sketchar.brush.helper.SaveLoadProjectHelperInterface;
import gartevo.sketchar.brush.helper.SchoolModeHelper;
import gartevo.sketchar.brush.helper.SurfaceViewHelper;
import gartevo.sketchar.brush.helper.TextureManager;

@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
@QualifierMetadata
@DaggerGenerated
public final class GrowthPlanModule_ProvideSurfaceViewHelperFactory implements Factory<SurfaceViewHelper> {
  private final GrowthPlanModule module;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<SaveLoadProjectHelperInterface> saveLoadProjectHelperProvider;

  private final Provider<SchoolModeHelper> schoolModeHelperProvider;

  private final Provider<BaseUndoHelper> undoHelperProvider;

  private final Provider<BrushesHelper> brushesHelperProvider;

  private final Provider<TextureManager> textureManagerProvider;

  public GrowthPlanModule_ProvideSurfaceViewHelperFactory(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<SaveLoadProjectHelperInterface> saveLoadProjectHelperProvider,
      Provider<SchoolModeHelper> schoolModeHelperProvider,
      Provider<BaseUndoHelper> undoHelperProvider, Provider<BrushesHelper> brushesHelperProvider,
      Provider<TextureManager> textureManagerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.saveLoadProjectHelperProvider = saveLoadProjectHelperProvider;
    this.schoolModeHelperProvider = schoolModeHelperProvider;
    this.undoHelperProvider = undoHelperProvider;
    this.brushesHelperProvider = brushesHelperProvider;
    this.textureManagerProvider = textureManagerProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in order: activity,
   * save/load, school mode, undo, brushes, texture. All six must return before the module method
   * runs. If any provider throws, for example the fifth, the remaining provider is never asked and
   * provideSurfaceViewHelper is not called.
   */
  @Override
  public SurfaceViewHelper get() {
    return provideSurfaceViewHelper(module, activityProvider.get(), saveLoadProjectHelperProvider.get(), schoolModeHelperProvider.get(), undoHelperProvider.get(), brushesHelperProvider.get(), textureManagerProvider.get());
  }

  public static GrowthPlanModule_ProvideSurfaceViewHelperFactory create(GrowthPlanModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<SaveLoadProjectHelperInterface> saveLoadProjectHelperProvider,
      Provider<SchoolModeHelper> schoolModeHelperProvider,
      Provider<BaseUndoHelper> undoHelperProvider, Provider<BrushesHelper> brushesHelperProvider,
      Provider<TextureManager> textureManagerProvider) {
    return new GrowthPlanModule_ProvideSurfaceViewHelperFactory(module, activityProvider, saveLoadProjectHelperProvider, schoolModeHelperProvider, undoHelperProvider, brushesHelperProvider, textureManagerProvider);
  }

  /**
   * Static so that a caller already holding every dependency can build the helper without provider
   * objects. The module method's result passes through checkNotNullFromProvides, which throws
   * NullPointerException on null, so neither get() nor direct callers ever receive a null
   * SurfaceViewHelper.
   */
  public static SurfaceViewHelper provideSurfaceViewHelper(GrowthPlanModule instance,
      ComponentActivity activity, SaveLoadProjectHelperInterface saveLoadProjectHelper,
      SchoolModeHelper schoolModeHelper, BaseUndoHelper undoHelper, BrushesHelper brushesHelper,
      TextureManager textureManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSurfaceViewHelper(activity, saveLoadProjectHelper, schoolModeHelper, undoHelper, brushesHelper, textureManager));
  }
}
