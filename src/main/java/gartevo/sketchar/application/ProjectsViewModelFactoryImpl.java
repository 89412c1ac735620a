/*
 * Builds ProjectsViewModel instances for callers that hold only the purchase argument, reaching
 * the singleton component through the view-model component's switching provider for every shared
 * service. The factory keeps no state beyond that provider, so repeated create calls differ only
 * in the toBuy value they pass on.
 */
package gartevo.sketchar.application;

import android.content.Context;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.base.table.DatabaseHelper;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.projects.ProjectsViewModel;
import gartevo.sketchar.projects.projects.OpenProjectHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

/**
 * Each create call builds a new ProjectsViewModel. Only toBuy comes from the caller; every other
 * dependency is read from the singleton component's providers at call time.
 */
class ProjectsViewModelFactoryImpl implements ProjectsViewModel.ProjectsViewModelFactory {
  final ViewModelComponentImpl.SwitchingProvider switchingProvider;

  public ProjectsViewModelFactoryImpl(ViewModelComponentImpl.SwitchingProvider switchingProvider) {
    this.switchingProvider = switchingProvider;
  }

  @Override
  public final ProjectsViewModel create(String toBuy) {
    SingletonComponentImpl singletonCImpl = ViewModelComponentImpl.SwitchingProvider.getSingletonCImpl(switchingProvider);
    // checkNotNullFromProvides throws a NullPointerException if the application context module
    // yields null, so a view model is never built without a context.
    Context context = dagger.internal.Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    // Argument order must match the ProjectsViewModel constructor exactly; the casts only narrow
    // the provider results, and toBuy is passed through unchanged, even when null.
    return new ProjectsViewModel(context, (AnalyticsTracker)singletonCImpl.provideAnalyticsHelperProvider.get(), (SketchARApiKotlin)singletonCImpl.provideSketchARApiKotlinProvider.get(), (DatabaseHelper)singletonCImpl.provideSketchARDatabaseHelperProvider.get(), (MediaFileManager)singletonCImpl.provideFileManagerProvider.get(), (OpenProjectHelper)singletonCImpl.provideOpenProjectHelperProvider.get(), toBuy);
  }
}
