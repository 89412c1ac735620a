/*
 * Adapts ProjectsModule.provideFileManager into a Factory of MediaFileManager that depends on the
 * AppComponent. get fetches the AppComponent and passes it to the static helper. The helper calls
 * the module and rejects a null result. The component wraps this factory in DoubleCheck, so the
 * manager is created only once per component.
 */
package gartevo.sketchar.projects.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.di.AppComponent;
import gartevo.sketchar.base.file.MediaFileManager;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("gartevo.sketchar.projects.di.ProjectsScope")
public final class ProjectsModule_ProvideFileManagerFactory implements Factory<MediaFileManager> {
  private final ProjectsModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ProjectsModule_ProvideFileManagerFactory(ProjectsModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public MediaFileManager get() {
    // There is no memoisation at this level, so every call re-reads the AppComponent and asks the
    // module for a manager.
    return provideFileManager(module, appComponentProvider.get());
  }

  public static ProjectsModule_ProvideFileManagerFactory create(ProjectsModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ProjectsModule_ProvideFileManagerFactory(module, appComponentProvider);
  }

  public static MediaFileManager provideFileManager(ProjectsModule instance,
      AppComponent appComponent) {
    // A module result of null becomes an immediate NullPointerException instead of a missing field
    // later on.
    return Preconditions.checkNotNullFromProvides(instance.provideFileManager(appComponent));
  }
}
