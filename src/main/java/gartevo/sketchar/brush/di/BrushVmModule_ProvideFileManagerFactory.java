/*
 * Supplies a SketchaARFileManager by passing an AppComponent to BrushVmModule.provideFileManager.
 * get() resolves the component from its provider and then delegates to the static
 * provideFileManager, which performs the call and enforces a non-null result.
 */
package gartevo.sketchar.brush.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.file.SketchaARFileManager;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
public final class BrushVmModule_ProvideFileManagerFactory implements Factory<SketchaARFileManager> {
  private final BrushVmModule module;

  /**
   * Read only inside get(), so constructing this factory does not require the AppComponent to be
   * available yet.
   */
  private final Provider<AppComponent> appComponentProvider;

  public BrushVmModule_ProvideFileManagerFactory(BrushVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchaARFileManager get() {
    // No result is kept between calls; each get() asks the module for a file manager again.
    return provideFileManager(module, appComponentProvider.get());
  }

  public static BrushVmModule_ProvideFileManagerFactory create(BrushVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new BrushVmModule_ProvideFileManagerFactory(module, appComponentProvider);
  }

  public static SketchaARFileManager provideFileManager(BrushVmModule instance,
      AppComponent appComponent) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of handing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideFileManager(appComponent));
  }
}
