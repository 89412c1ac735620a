/*
 * Supplies an AnalyticsHelper by asking SchoolVmModule.provideAnalytics with an AppComponent. The
 * component calls the static provideAnalytics with a ready value. The instance form is a Factory
 * that resolves the AppComponent from its provider on each get.
 */
package gartevo.sketchar.school.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SchoolVmModule_ProvideAnalyticsFactory implements Factory<AnalyticsHelper> {
  private final SchoolVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public SchoolVmModule_ProvideAnalyticsFactory(SchoolVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  /**
   * Does the same as the constructor; the module and provider are kept as given and are not
   * resolved yet.
   */
  public static SchoolVmModule_ProvideAnalyticsFactory create(SchoolVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new SchoolVmModule_ProvideAnalyticsFactory(module, appComponentProvider);
  }

  public static AnalyticsHelper provideAnalytics(SchoolVmModule instance,
      AppComponent appComponent) {
    // If the module method returns null, a NullPointerException is thrown here instead of the null
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(appComponent));
  }

  @Override
  public AnalyticsHelper get() {
    // The provider is asked again on every get, and the result is not stored between calls.
    return provideAnalytics(module, appComponentProvider.get());
  }
}
