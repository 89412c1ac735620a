/*
 * Supplies an OpenProjectHelper to the dependency graph. It reads an activity, an analytics
 * helper, a database helper and a file manager from four providers and passes them to the
 * CollabsModule method that builds the helper. The factory keeps no instance of its own, so every
 * get() call reads all four providers again and calls the module method again.
 */
package gartevo.sketchar.collab.di;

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

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CollabsModule_ProvideOpenProjectHelperFactory implements Factory<OpenProjectHelper> {
  /**
   * The CollabsModule method on this instance does the actual construction. The module is passed
   * in, not created here.
   */
  private final CollabsModule module;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider;

  private final Provider<SketchaARFileManager> fileManagerProvider;

  public CollabsModule_ProvideOpenProjectHelperFactory(CollabsModule module,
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

  /**
   * Java evaluates arguments left to right, so the providers are read in parameter order. An
   * exception from any one of them stops the call before the module method runs.
   */
  @Override
  public OpenProjectHelper get() {
    return provideOpenProjectHelper(module, activityProvider.get(), analyticsHelperProvider.get(), sketchARDatabaseHelperProvider.get(), fileManagerProvider.get());
  }

  /**
   * Only stores the references. Nothing is resolved until get() runs.
   */
  public static CollabsModule_ProvideOpenProjectHelperFactory create(CollabsModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider,
      Provider<SketchaARFileManager> fileManagerProvider) {
    return new CollabsModule_ProvideOpenProjectHelperFactory(module, activityProvider, analyticsHelperProvider, sketchARDatabaseHelperProvider, fileManagerProvider);
  }

  /**
   * Lets a caller run the module method with values it has already resolved, without a factory
   * object. If the module returns null, checkNotNullFromProvides throws a NullPointerException
   * instead of returning null.
   */
  public static OpenProjectHelper provideOpenProjectHelper(CollabsModule instance,
      ComponentActivity activity, AnalyticsHelper analyticsHelper,
      SketchARDatabaseHelper sketchARDatabaseHelper, SketchaARFileManager fileManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenProjectHelper(activity, analyticsHelper, sketchARDatabaseHelper, fileManager));
  }
}
