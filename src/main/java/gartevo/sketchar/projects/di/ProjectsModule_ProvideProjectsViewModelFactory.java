/*
 * Produces a ProjectsViewModel by passing a ProjectsViewModelFactory and a ViewModelStoreOwner to
 * ProjectsModule.provideProjectsViewModel. get resolves the view model factory and then the owner
 * from the stored providers. It calls the static helper, which rejects a null view model. This
 * class caches nothing. In DaggerProjectComponent the factory is wrapped in DoubleCheck, so each
 * component hands out a single view model.
 */
package gartevo.sketchar.projects.di;

import androidx.lifecycle.ViewModelStoreOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.projects.ProjectsViewModel;
import gartevo.sketchar.projects.ProjectsViewModelFactory;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("gartevo.sketchar.projects.di.ProjectsScope")
public final class ProjectsModule_ProvideProjectsViewModelFactory implements Factory<ProjectsViewModel> {
  private final ProjectsModule module;

  private final Provider<ProjectsViewModelFactory> viewModelFactoryProvider;

  private final Provider<ViewModelStoreOwner> ownerProvider;

  public ProjectsModule_ProvideProjectsViewModelFactory(ProjectsModule module,
      Provider<ProjectsViewModelFactory> viewModelFactoryProvider,
      Provider<ViewModelStoreOwner> ownerProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.ownerProvider = ownerProvider;
  }

  @Override
  public ProjectsViewModel get() {
    // The view model factory is resolved before the owner. Under the component, that first get may
    // build the whole chain of analytics, database, file manager and open-project helper.
    return provideProjectsViewModel(module, viewModelFactoryProvider.get(), ownerProvider.get());
  }

  public static ProjectsModule_ProvideProjectsViewModelFactory create(ProjectsModule module,
      Provider<ProjectsViewModelFactory> viewModelFactoryProvider,
      Provider<ViewModelStoreOwner> ownerProvider) {
    return new ProjectsModule_ProvideProjectsViewModelFactory(module, viewModelFactoryProvider, ownerProvider);
  }

  public static ProjectsViewModel provideProjectsViewModel(ProjectsModule instance,
      ProjectsViewModelFactory viewModelFactory, ViewModelStoreOwner owner) {
    // A null from the module throws NullPointerException here, so ProjectsActivity never has its
    // view model set to null.
    return Preconditions.checkNotNullFromProvides(instance.provideProjectsViewModel(viewModelFactory, owner));
  }
}
