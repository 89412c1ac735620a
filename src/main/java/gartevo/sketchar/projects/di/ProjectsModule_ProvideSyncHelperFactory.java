/*
 * Supplies a SyncHelper by taking an AppComponent from its provider on each get() call and passing
 * it to ProjectsModule.provideSyncHelper. The ScopeMetadata ties the binding to ProjectsScope, and
 * this class keeps no cached instance of its own.
 */
package gartevo.sketchar.projects.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.account.SyncHelper;
import gartevo.sketchar.di.AppComponent;

@ScopeMetadata("gartevo.sketchar.projects.di.ProjectsScope")
@QualifierMetadata
@DaggerGenerated
public final class ProjectsModule_ProvideSyncHelperFactory implements Factory<SyncHelper> {
  /**
   * Module instance whose provideSyncHelper method builds the result; create() and the constructor
   * take it as given.
   */
  private final ProjectsModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ProjectsModule_ProvideSyncHelperFactory(ProjectsModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public SyncHelper get() {
    return provideSyncHelper(module, appComponentProvider.get());
  }

  public static ProjectsModule_ProvideSyncHelperFactory create(ProjectsModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ProjectsModule_ProvideSyncHelperFactory(module, appComponentProvider);
  }

  public static SyncHelper provideSyncHelper(ProjectsModule instance,
      AppComponent appComponent) {
    // A null return from the module method is turned into an exception here instead of being
    // handed to the class that asked for a SyncHelper.
    return Preconditions.checkNotNullFromProvides(instance.provideSyncHelper(appComponent));
  }
}
