/*
 * Builds an OpenProjectHelper by passing four resolved dependencies to
 * ProjectsModule.provideOpenProjectHelper. Those dependencies are the activity, the analytics
 * helper, the database helper and the file manager. The constructor or create stores one provider
 * for each of them. get resolves all four and hands them to the static helper, which calls the
 * module and throws if it returns null. The providers are stored exactly as given. Under
 * DaggerProjectComponent they are cached providers, so the helper receives the same analytics,
 * database and file instances as the other consumers in that component.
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
import gartevo.sketchar.projects.projects.OpenProjectHelper;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("gartevo.sketchar.projects.di.ProjectsScope")
public final class ProjectsModule_ProvideOpenProjectHelperFactory implements Factory<OpenProjectHelper> {
  private final ProjectsModule module;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider;

  private final Provider<MediaFileManager> fileManagerProvider;

  public ProjectsModule_ProvideOpenProjectHelperFactory(ProjectsModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider,
      Provider<MediaFileManager> fileManagerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARDatabaseHelperProvider = sketchARDatabaseHelperProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public OpenProjectHelper get() {
    // The arguments are evaluated left to right: activity, analytics, database, then file manager.
    // If one provider throws, the providers after it are not called at all.
    return provideOpenProjectHelper(module, activityProvider.get(), analyticsHelperProvider.get(), sketchARDatabaseHelperProvider.get(), fileManagerProvider.get());
  }

  public static ProjectsModule_ProvideOpenProjectHelperFactory create(ProjectsModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider,
      Provider<MediaFileManager> fileManagerProvider) {
    // Only stores the references; no provider is called until get is invoked.
    return new ProjectsModule_ProvideOpenProjectHelperFactory(module, activityProvider, analyticsHelperProvider, sketchARDatabaseHelperProvider, fileManagerProvider);
  }

  public static OpenProjectHelper provideOpenProjectHelper(ProjectsModule instance,
      ComponentActivity activity, AnalyticsHelper analyticsHelper,
      SketchARDatabaseHelper sketchARDatabaseHelper, MediaFileManager fileManager) {
    // The static form lets a caller that already holds all four values run the module method
    // directly, with the same null check.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenProjectHelper(activity, analyticsHelper, sketchARDatabaseHelper, fileManager));
  }
}
