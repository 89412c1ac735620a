/*
 * Builds an onTouchCanvasHelper from a BrushesHelper, a SurfaceViewHelper and a save/load project
 * helper. It passes them to GrowthPlanModule.provideonTouchCanvasHelper. The constructor and
 * create() only keep the three providers. Each get() resolves them anew and calls the module
 * method, so nothing is cached here. Because it takes a SurfaceViewHelper provider, a surface view
 * helper must be bindable before a touch-canvas helper can be produced.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.BrushesHelper;
import gartevo.sketchar.brush.helper.SaveLoadProjectHelperInterface;
import gartevo.sketchar.brush.helper.SurfaceViewHelper;
import gartevo.sketchar.brush.helper.onTouchCanvasHelper;

@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
@QualifierMetadata
@DaggerGenerated
public final class GrowthPlanModule_ProvideonTouchCanvasHelperFactory implements Factory<onTouchCanvasHelper> {
  private final GrowthPlanModule module;

  private final Provider<BrushesHelper> brushesHelperProvider;

  private final Provider<SurfaceViewHelper> surfaceViewHelperProvider;

  private final Provider<SaveLoadProjectHelperInterface> loadProjectHelperProvider;

  public GrowthPlanModule_ProvideonTouchCanvasHelperFactory(GrowthPlanModule module,
      Provider<BrushesHelper> brushesHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<SaveLoadProjectHelperInterface> loadProjectHelperProvider) {
    this.module = module;
    this.brushesHelperProvider = brushesHelperProvider;
    this.surfaceViewHelperProvider = surfaceViewHelperProvider;
    this.loadProjectHelperProvider = loadProjectHelperProvider;
  }

  /**
   * The arguments are evaluated left to right, so brushes, then surface view, then save/load are
   * fetched. The module method runs only after all three return. An exception from an earlier
   * provider means the later ones are never asked.
   */
  @Override
  public onTouchCanvasHelper get() {
    return provideonTouchCanvasHelper(module, brushesHelperProvider.get(), surfaceViewHelperProvider.get(), loadProjectHelperProvider.get());
  }

  public static GrowthPlanModule_ProvideonTouchCanvasHelperFactory create(GrowthPlanModule module,
      Provider<BrushesHelper> brushesHelperProvider,
      Provider<SurfaceViewHelper> surfaceViewHelperProvider,
      Provider<SaveLoadProjectHelperInterface> loadProjectHelperProvider) {
    return new GrowthPlanModule_ProvideonTouchCanvasHelperFactory(module, brushesHelperProvider, surfaceViewHelperProvider, loadProjectHelperProvider);
  }

  /**
   * Static entry for callers holding the three helpers already. A null from the module method
   * makes checkNotNullFromProvides throw NullPointerException rather than return it.
   */
  public static onTouchCanvasHelper provideonTouchCanvasHelper(GrowthPlanModule instance,
      BrushesHelper brushesHelper, SurfaceViewHelper surfaceViewHelper,
      SaveLoadProjectHelperInterface loadProjectHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideonTouchCanvasHelper(brushesHelper, surfaceViewHelper, loadProjectHelper));
  }
}
