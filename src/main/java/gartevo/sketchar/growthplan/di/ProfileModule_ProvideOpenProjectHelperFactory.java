/*
 * Builds an OpenProjectHelper from four inputs: the activity, an AnalyticsHelper, a
 * SketchARDatabaseHelper and a MediaFileManager. It hands them to
 * ProfileModule.provideOpenProjectHelper. Three of those inputs have their own ProfileModule
 * factories in this package, so this binding depends on the analytics, database and file-manager
 * bindings being available. The constructor and create() only store providers. Each get() resolves
 * all four afresh and reruns the module method.
 */
package gartevo.sketchar.growthplan.di;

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

@ScopeMetadata("gartevo.sketchar.growthplan.di.ProfileScope")
@QualifierMetadata
@DaggerGenerated
public final class ProfileModule_ProvideOpenProjectHelperFactory implements Factory<OpenProjectHelper> {
  private final ProfileModule module;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider;

  private final Provider<MediaFileManager> fileManagerProvider;

  public ProfileModule_ProvideOpenProjectHelperFactory(ProfileModule module,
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

  /**
   * Providers are asked left to right: activity, analytics, database, file manager. The module
   * method runs only once all four have returned. If, say, the database provider throws, the file
   * manager is never requested.
   */
  @Override
  public OpenProjectHelper get() {
    return provideOpenProjectHelper(module, activityProvider.get(), analyticsHelperProvider.get(), sketchARDatabaseHelperProvider.get(), fileManagerProvider.get());
  }

  public static ProfileModule_ProvideOpenProjectHelperFactory create(ProfileModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider,
      Provider<MediaFileManager> fileManagerProvider) {
    return new ProfileModule_ProvideOpenProjectHelperFactory(module, activityProvider, analyticsHelperProvider, sketchARDatabaseHelperProvider, fileManagerProvider);
  }

  /**
   * Static so callers already holding all four dependencies can skip the providers.
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
   * helper never escapes.
   */
  public static OpenProjectHelper provideOpenProjectHelper(ProfileModule instance,
      ComponentActivity activity, AnalyticsHelper analyticsHelper,
      SketchARDatabaseHelper sketchARDatabaseHelper, MediaFileManager fileManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenProjectHelper(activity, analyticsHelper, sketchARDatabaseHelper, fileManager));
  }
}
