/*
 * Wraps ProjectsModule.provideAnalytics as a Dagger Factory of AnalyticsHelper. create captures
 * the module and an AppComponent provider. get resolves the AppComponent, calls the module method
 * and rejects a null result. This class does no caching of its own; the component gets one
 * instance per scope by wrapping the factory in DoubleCheck.
 */
package gartevo.sketchar.projects.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.events.AnalyticsHelper;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("gartevo.sketchar.projects.di.ProjectsScope")
public final class ProjectsModule_ProvideAnalyticsFactory implements Factory<AnalyticsHelper> {
  private final ProjectsModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ProjectsModule_ProvideAnalyticsFactory(ProjectsModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public AnalyticsHelper get() {
    // Calls appComponentProvider.get on every invocation, so an unwrapped factory would build a
    // new helper each time.
    return provideAnalytics(module, appComponentProvider.get());
  }

  public static ProjectsModule_ProvideAnalyticsFactory create(ProjectsModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ProjectsModule_ProvideAnalyticsFactory(module, appComponentProvider);
  }

  public static AnalyticsHelper provideAnalytics(ProjectsModule instance,
      AppComponent appComponent) {
    // A null return from the module method throws NullPointerException here, so a null never
    // reaches a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(appComponent));
  }
}
