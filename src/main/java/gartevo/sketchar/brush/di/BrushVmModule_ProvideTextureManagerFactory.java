/*
 * Supplies a TextureManager from BrushVmModule, with no input beyond the module itself. get()
 * calls the static provideTextureManager, which delegates to the module and throws if it returns
 * null. The SurfaceViewHelper factory takes the result as an input.
 */
package gartevo.sketchar.brush.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class BrushVmModule_ProvideTextureManagerFactory implements Factory<TextureManager> {
  private final BrushVmModule module;

  public BrushVmModule_ProvideTextureManagerFactory(BrushVmModule module) {
    this.module = module;
  }

  @Override
  public TextureManager get() {
    // Each call goes back to the module; nothing is cached here.
    return provideTextureManager(module);
  }

  public static BrushVmModule_ProvideTextureManagerFactory create(BrushVmModule module) {
    return new BrushVmModule_ProvideTextureManagerFactory(module);
  }

  public static TextureManager provideTextureManager(BrushVmModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTextureManager());
  }
}
