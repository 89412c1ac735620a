/*
 * Builds a LayersHelper from a TextureManager and a BaseUndoHelper through
 * BrushVmModule.provideLayersHelper. Both inputs are held as providers and resolved only in get().
 * get() then forwards them to the static provideLayersHelper, which calls the module and rejects
 * null.
 */
package gartevo.sketchar.brush.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.brush.helper.BaseUndoHelper;
import gartevo.sketchar.brush.helper.LayersHelper;
import gartevo.sketchar.brush.helper.TextureManager;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
public final class BrushVmModule_ProvideLayersHelperFactory implements Factory<LayersHelper> {
  private final BrushVmModule module;

  /**
   * Supplies the TextureManager passed to the module as its manager argument.
   */
  private final Provider<TextureManager> managerProvider;

  /**
   * Typed as BaseUndoHelper, so the layers helper receives whichever undo implementation the
   * component binds to that type.
   */
  private final Provider<BaseUndoHelper> baseUndoHelperProvider;

  public BrushVmModule_ProvideLayersHelperFactory(BrushVmModule module,
      Provider<TextureManager> managerProvider,
      Provider<BaseUndoHelper> baseUndoHelperProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
    this.baseUndoHelperProvider = baseUndoHelperProvider;
  }

  @Override
  public LayersHelper get() {
    // Arguments are evaluated left to right, so the texture manager is requested before the undo
    // helper. If the manager provider throws, the undo helper is never requested.
    return provideLayersHelper(module, managerProvider.get(), baseUndoHelperProvider.get());
  }

  public static BrushVmModule_ProvideLayersHelperFactory create(BrushVmModule module,
      Provider<TextureManager> managerProvider,
      Provider<BaseUndoHelper> baseUndoHelperProvider) {
    // Stores the module and both providers unchanged; neither provider is read until get().
    return new BrushVmModule_ProvideLayersHelperFactory(module, managerProvider, baseUndoHelperProvider);
  }

  public static LayersHelper provideLayersHelper(BrushVmModule instance,
      TextureManager manager, BaseUndoHelper baseUndoHelper) {
    // A null LayersHelper from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLayersHelper(manager, baseUndoHelper));
  }
}
