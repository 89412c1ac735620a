/*
 * Supplies an onTouchCanvasHelper built by BrushVmModule from BrushesHelper, SaveLoadProjectHelper
 * and SurfaceViewHelper. SurfaceViewHelper in turn needs BrushesHelper and SaveLoadProjectHelper,
 * so each of those may be requested twice per get(): once directly here and once inside the
 * SurfaceViewHelper chain. Whether both requests give the same object depends on the Providers
 * supplied. get() resolves the three Providers in parameter order and passes them to the static
 * provideonTouchCanvasHelper, which delegates to the module and rejects null.
 */
package gartevo.sketchar.brush.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.BrushesHelper;
import gartevo.sketchar.brush.helper.SaveLoadProjectHelper;
import gartevo.sketchar.brush.helper.SurfaceViewHelper;
import gartevo.sketchar.brush.helper.onTouchCanvasHelper;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BrushVmModule_ProvideonTouchCanvasHelperFactory implements Factory<onTouchCanvasHelper> {
  private final BrushVmModule module;

  private final Provider<BrushesHelper> brushesHelperProvider;

  private final Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider;

  private final Provider<SurfaceViewHelper> surfaceViewHelperProvider;

  // Stores the three Providers; nothing is resolved until get().
  public BrushVmModule_ProvideonTouchCanvasHelperFactory(BrushVmModule module,
      Provider<BrushesHelper> brushesHelperProvider,
      Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider) {
    this.module = module;
    this.brushesHelperProvider = brushesHelperProvider;
    this.saveLoadProjectHelperProvider = saveLoadProjectHelperProvider;
    this.surfaceViewHelperProvider = surfaceViewHelperProvider;
  }

  @Override
  public onTouchCanvasHelper get() {
    // Resolves BrushesHelper, then SaveLoadProjectHelper, then SurfaceViewHelper.
    return provideonTouchCanvasHelper(module, brushesHelperProvider.get(), saveLoadProjectHelperProvider.get(), surfaceViewHelperProvider.get());
  }

  public static BrushVmModule_ProvideonTouchCanvasHelperFactory create(BrushVmModule module,
      Provider<BrushesHelper> brushesHelperProvider,
      Provider<SaveLoadProjectHelper> saveLoadProjectHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider) {
    return new BrushVmModule_ProvideonTouchCanvasHelperFactory(module, brushesHelperProvider, saveLoadProjectHelperProvider, surfaceViewHelperProvider);
  }

  // Static entry for a caller holding all three helpers; it still throws a NullPointerException
  // when the module returns null.
  public static onTouchCanvasHelper provideonTouchCanvasHelper(BrushVmModule instance,
      BrushesHelper brushesHelper, SaveLoadProjectHelper saveLoadProjectHelper,
      SurfaceViewHelper surfaceViewHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideonTouchCanvasHelper(brushesHelper, saveLoadProjectHelper, surfaceViewHelper));
  }
}
