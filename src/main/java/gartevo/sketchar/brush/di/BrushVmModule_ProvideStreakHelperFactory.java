/*
 * Supplies a StreakHelper that BrushVmModule derives from the AppComponent. The AppComponent
 * Provider is stored at construction and resolved on every get(). The static provideStreakHelper
 * passes it to the module and throws if the module returns null.
 */
package gartevo.sketchar.brush.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.hints.streak.StreakHelper;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BrushVmModule_ProvideStreakHelperFactory implements Factory<StreakHelper> {
  private final BrushVmModule module;

  // Held unresolved, so the AppComponent is fetched only when a StreakHelper is requested.
  private final Provider<AppComponent> appComponentProvider;

  public BrushVmModule_ProvideStreakHelperFactory(BrushVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public StreakHelper get() {
    // Builds through the module again on every call; no instance is kept in this factory.
    return provideStreakHelper(module, appComponentProvider.get());
  }

  public static BrushVmModule_ProvideStreakHelperFactory create(BrushVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new BrushVmModule_ProvideStreakHelperFactory(module, appComponentProvider);
  }

  public static StreakHelper provideStreakHelper(BrushVmModule instance,
      AppComponent appComponent) {
    // Null from the module surfaces as a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideStreakHelper(appComponent));
  }
}
