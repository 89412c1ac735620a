/*
 * Supplies an AnalyticsHelper on demand by passing an AppComponent to
 * BrushVmModule.provideAnalyticsHelper. get() resolves the AppComponent from its provider, then
 * hands both the module and that component to the static provideAnalyticsHelper, which makes the
 * call and rejects a null result.
 */
package gartevo.sketchar.brush.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;

@ScopeMetadata("gartevo.sketchar.brush.di.BrushScope")
@QualifierMetadata
@DaggerGenerated
public final class BrushVmModule_ProvideAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  /**
   * Module whose provideAnalyticsHelper method does the real construction; the factory only
   * forwards to it.
   */
  private final BrushVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public BrushVmModule_ProvideAnalyticsHelperFactory(BrushVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public AnalyticsHelper get() {
    // The AppComponent is requested again on each call, and this class keeps no cached result, so
    // every get() runs the module method once more.
    return provideAnalyticsHelper(module, appComponentProvider.get());
  }

  public static BrushVmModule_ProvideAnalyticsHelperFactory create(BrushVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new BrushVmModule_ProvideAnalyticsHelperFactory(module, appComponentProvider);
  }

  public static AnalyticsHelper provideAnalyticsHelper(BrushVmModule instance,
      AppComponent appComponent) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // caller never receives null from here.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsHelper(appComponent));
  }
}
