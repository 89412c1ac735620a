/*
 * Assembles an OpenProjectHelper from the activity, AnalyticsHelper, SketchARDatabaseHelper and
 * SketchaARFileManager by resolving each provider and passing the values to
 * ContestVmModule.provideOpenProjectHelper. Construction stores the providers only. Every get call
 * queries all four again and runs the module method anew, so whether callers share one helper
 * depends on the module and the providers, not on this class.
 */
package gartevo.sketchar.contests.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.projects.projects.OpenProjectHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContestVmModule_ProvideOpenProjectHelperFactory implements Factory<OpenProjectHelper> {
  private final ContestVmModule module;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider;

  private final Provider<SketchaARFileManager> fileManagerProvider;

  // The database helper and file manager arrive as providers, so neither is requested when this
  // factory is built; they are asked for only during get.
  public ContestVmModule_ProvideOpenProjectHelperFactory(ContestVmModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider,
      Provider<SketchaARFileManager> fileManagerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARDatabaseHelperProvider = sketchARDatabaseHelperProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public OpenProjectHelper get() {
    // Providers are asked in argument order: activity, analytics, database helper, file manager. A
    // failure in any one stops the later ones and the module call.
    return provideOpenProjectHelper(module, activityProvider.get(), analyticsHelperProvider.get(), sketchARDatabaseHelperProvider.get(), fileManagerProvider.get());
  }

  public static ContestVmModule_ProvideOpenProjectHelperFactory create(ContestVmModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider,
      Provider<SketchaARFileManager> fileManagerProvider) {
    return new ContestVmModule_ProvideOpenProjectHelperFactory(module, activityProvider, analyticsHelperProvider, sketchARDatabaseHelperProvider, fileManagerProvider);
  }

  // Lets a caller that already holds all four collaborators build the helper directly; get uses it
  // as well.
  public static OpenProjectHelper provideOpenProjectHelper(ContestVmModule instance,
      ComponentActivity activity, AnalyticsHelper analyticsHelper,
      SketchARDatabaseHelper sketchARDatabaseHelper, SketchaARFileManager fileManager) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenProjectHelper(activity, analyticsHelper, sketchARDatabaseHelper, fileManager));
  }
}
