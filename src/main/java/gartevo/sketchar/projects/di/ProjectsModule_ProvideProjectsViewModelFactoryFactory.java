/*
 * Creates the ProjectsViewModelFactory, the object with the widest set of inputs in the projects
 * graph. It combines the activity, analytics helper, API client, database helper, file manager and
 * open-project helper. The constructor stores the six providers. get resolves them in parameter
 * order and passes them to the static helper, which calls ProjectsModule and throws on a null
 * result. The open-project helper provider itself depends on the analytics, database and file
 * manager providers. With cached providers, those three values are the same instances both here
 * and inside the helper.
 */
package gartevo.sketchar.projects.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.projects.ProjectsViewModelFactory;
import gartevo.sketchar.projects.projects.OpenProjectHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("gartevo.sketchar.projects.di.ProjectsScope")
public final class ProjectsModule_ProvideProjectsViewModelFactoryFactory implements Factory<ProjectsViewModelFactory> {
  /**
   * Shared with every other factory of the same component, because build creates exactly one
   * module per component.
   */
  private final ProjectsModule module;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<SketchARDatabaseHelper> dbProvider;

  private final Provider<MediaFileManager> fileManagerProvider;

  /**
   * Resolved last. On first use under the component, the dependencies it needs are probably
   * already cached by the earlier gets in this call.
   */
  private final Provider<OpenProjectHelper> openProjectHelperProvider;

  public ProjectsModule_ProvideProjectsViewModelFactoryFactory(ProjectsModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARDatabaseHelper> dbProvider, Provider<MediaFileManager> fileManagerProvider,
      Provider<OpenProjectHelper> openProjectHelperProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.dbProvider = dbProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.openProjectHelperProvider = openProjectHelperProvider;
  }

  @Override
  public ProjectsViewModelFactory get() {
    // Evaluated left to right, so an exception from any provider stops the remaining ones from
    // being called, and the module method never runs.
    return provideProjectsViewModelFactory(module, activityProvider.get(), analyticsHelperProvider.get(), sketchARApiKotlinProvider.get(), dbProvider.get(), fileManagerProvider.get(), openProjectHelperProvider.get());
  }

  public static ProjectsModule_ProvideProjectsViewModelFactoryFactory create(
      ProjectsModule module, Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARDatabaseHelper> dbProvider, Provider<MediaFileManager> fileManagerProvider,
      Provider<OpenProjectHelper> openProjectHelperProvider) {
    // Only stores the providers and does not call any of them, so the component can create this
    // factory before the values exist.
    return new ProjectsModule_ProvideProjectsViewModelFactoryFactory(module, activityProvider, analyticsHelperProvider, sketchARApiKotlinProvider, dbProvider, fileManagerProvider, openProjectHelperProvider);
  }

  public static ProjectsViewModelFactory provideProjectsViewModelFactory(ProjectsModule instance,
      ComponentActivity activity, AnalyticsHelper analyticsHelper,
      SketchARApiKotlin sketchARApiKotlin, SketchARDatabaseHelper db,
      MediaFileManager fileManager, OpenProjectHelper openProjectHelper) {
    // Rejects a null factory at once. A null would otherwise fail only later, when the view model
    // is requested from it.
    return Preconditions.checkNotNullFromProvides(instance.provideProjectsViewModelFactory(activity, analyticsHelper, sketchARApiKotlin, db, fileManager, openProjectHelper));
  }
}
