/*
 * Supplies SketchARApiKotlin objects for the ProjectsScope graph by delegating to
 * ProjectsModule.provideSketchARApiKotlin. Construction through the constructor or create() only
 * stores the module and an AppComponent provider. Each get() resolves an AppComponent at that
 * moment and forwards both to the static provideSketchARApiKotlin, which turns a null module
 * result into an exception.
 */
package gartevo.sketchar.projects.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("gartevo.sketchar.projects.di.ProjectsScope")
public final class ProjectsModule_ProvideSketchARApiKotlinFactory implements Factory<SketchARApiKotlin> {
  private final ProjectsModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ProjectsModule_ProvideSketchARApiKotlinFactory(ProjectsModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SketchARApiKotlin get() {
    // A new AppComponent lookup happens per call, so repeated get() calls return whatever the
    // module method builds each time.
    return provideSketchARApiKotlin(module, appComponentProvider.get());
  }

  public static ProjectsModule_ProvideSketchARApiKotlinFactory create(ProjectsModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ProjectsModule_ProvideSketchARApiKotlinFactory(module, appComponentProvider);
  }

  public static SketchARApiKotlin provideSketchARApiKotlin(ProjectsModule instance,
      AppComponent appComponent) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException
    // rather than return null.
    return Preconditions.checkNotNullFromProvides(instance.provideSketchARApiKotlin(appComponent));
  }
}
