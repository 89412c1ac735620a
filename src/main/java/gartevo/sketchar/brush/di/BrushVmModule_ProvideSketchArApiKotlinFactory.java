/*
 * Supplies a SketchARApiKotlin instance that BrushVmModule obtains from the AppComponent. The
 * factory keeps the module and an AppComponent Provider and resolves the Provider on every get().
 * It routes the result through the static provideSketchArApiKotlin, which delegates to the module
 * and refuses a null return. It has the same single-input shape as the SaveProjectHelper and
 * StreakHelper factories.
 */
package gartevo.sketchar.brush.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BrushVmModule_ProvideSketchArApiKotlinFactory implements Factory<SketchARApiKotlin> {
  private final BrushVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public BrushVmModule_ProvideSketchArApiKotlinFactory(BrushVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApiKotlin get() {
    // Nothing is cached here; each call goes back to the module.
    return provideSketchArApiKotlin(module, appComponentProvider.get());
  }

  public static BrushVmModule_ProvideSketchArApiKotlinFactory create(BrushVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new BrushVmModule_ProvideSketchArApiKotlinFactory(module, appComponentProvider);
  }

  public static SketchARApiKotlin provideSketchArApiKotlin(BrushVmModule instance,
      AppComponent appComponent) {
    // checkNotNullFromProvides throws a NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideSketchArApiKotlin(appComponent));
  }
}
