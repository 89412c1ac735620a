/*
 * Supplies a SurfaceViewHelper, which has the widest input list in this module: the activity,
 * SaveLoadProjectHelper, SchoolModeHelper, BaseUndoHelper, BrushesHelper and TextureManager. Some
 * of these inputs depend on each other, since SchoolModeHelper and BaseUndoHelper both take a
 * SaveLoadProjectHelper. Whether they share one instance depends on the Providers handed in. get()
 * resolves all six in parameter order and passes them to the static provideSurfaceViewHelper,
 * which delegates to the module and rejects null. The SettingsHelper and onTouchCanvasHelper
 * factories take the result as an input.
 */
package gartevo.sketchar.brush.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.BaseUndoHelper;
import gartevo.sketchar.brush.helper.BrushesHelper;
import gartevo.sketchar.brush.helper.SaveLoadProjectHelper;
import gartevo.sketchar.brush.helper.SchoolModeHelper;
import gartevo.sketchar.brush.helper.SurfaceViewHelper;
import gartevo.sketchar.brush.helper.TextureManager;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BrushVmModule_ProvideSurfaceViewHelperFactory implements Factory<SurfaceViewHelper> {
  private final BrushVmModule module;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider;

  private final Provider<SchoolModeHelper> schoolModeHelperProvider;

  // Typed BaseUndoHelper, the type the undo factory in this package produces.
  private final Provider<BaseUndoHelper> undoHelperProvider;

  private final Provider<BrushesHelper> brushesHelperProvider;

  private final Provider<TextureManager> textureManagerProvider;

  // Only stores references; none of the six Providers is called here.
  public BrushVmModule_ProvideSurfaceViewHelperFactory(BrushVmModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider,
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

  @Override
  public SurfaceViewHelper get() {
    // Arguments are evaluated left to right, so the activity is fetched first and TextureManager
    // last. An exception from an earlier Provider leaves the later ones unresolved.
    return provideSurfaceViewHelper(module, activityProvider.get(), saveLoadProjectHelperProvider.get(), schoolModeHelperProvider.get(), undoHelperProvider.get(), brushesHelperProvider.get(), textureManagerProvider.get());
  }

  public static BrushVmModule_ProvideSurfaceViewHelperFactory create(BrushVmModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider,
      Provider<SchoolModeHelper> schoolModeHelperProvider,
      Provider<BaseUndoHelper> undoHelperProvider, Provider<BrushesHelper> brushesHelperProvider,
      Provider<TextureManager> textureManagerProvider) {
    return new BrushVmModule_ProvideSurfaceViewHelperFactory(module, activityProvider, saveLoadProjectHelperProvider, schoolModeHelperProvider, undoHelperProvider, brushesHelperProvider, textureManagerProvider);
  }

  // Lets a caller that already holds all six objects build the helper without Providers, with the
  // same null check.
  public static SurfaceViewHelper provideSurfaceViewHelper(BrushVmModule instance,
      ComponentActivity activity, SaveLoadProjectHelper saveLoadProjectHelper,
      SchoolModeHelper schoolModeHelper, BaseUndoHelper undoHelper, BrushesHelper brushesHelper,
      TextureManager textureManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSurfaceViewHelper(activity, saveLoadProjectHelper, schoolModeHelper, undoHelper, brushesHelper, textureManager));
  }
}
