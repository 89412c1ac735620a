/*
 * Supplies SketchARApi objects for the ProjectsScope graph by delegating to
 * ProjectsModule.provideSketchARApi. The constructor and create() only store the module and an
 * AppComponent provider, so nothing is resolved until get() runs. Each get() pulls an AppComponent
 * from that provider and passes it, with the held module, to the static provideSketchARApi, which
 * rejects a null result.
 */
package gartevo.sketchar.projects.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.server.service.SketchARApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("gartevo.sketchar.projects.di.ProjectsScope")
public final class ProjectsModule_ProvideSketchARApiFactory implements Factory<SketchARApi> {
  private final ProjectsModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ProjectsModule_ProvideSketchARApiFactory(ProjectsModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApi get() {
    // The AppComponent is fetched again on every call. Whether callers share one API object
    // therefore depends on the provider and on the module method.
    return provideSketchARApi(module, appComponentProvider.get());
  }

  public static ProjectsModule_ProvideSketchARApiFactory create(ProjectsModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ProjectsModule_ProvideSketchARApiFactory(module, appComponentProvider);
  }

  public static SketchARApi provideSketchARApi(ProjectsModule instance,
      AppComponent appComponent) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of handing null to the dependent class.
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApi(appComponent));
  }
}
