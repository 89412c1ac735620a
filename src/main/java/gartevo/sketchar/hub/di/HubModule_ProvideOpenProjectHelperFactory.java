/*
 * Builds an OpenProjectHelper by handing an activity, an analytics helper, a database helper and a
 * file manager to HubModule.provideOpenProjectHelper. There are two ways in. One is to construct
 * the factory with create and then call get, which resolves all four providers on every call. The
 * other is to call the static provideOpenProjectHelper directly with values already in hand. Both
 * paths end in the same module method, so a change to that method's parameters must be made in the
 * fields, constructor, create, get and the static method together.
 */
package gartevo.sketchar.hub.di;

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
    "rawtypes"
})
public final class HubModule_ProvideOpenProjectHelperFactory implements Factory<OpenProjectHelper> {
  private final HubModule module;

  private final Provider<ComponentActivity> activityProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider;

  private final Provider<SketchaARFileManager> fileManagerProvider;

  public HubModule_ProvideOpenProjectHelperFactory(HubModule module,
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
    // Arguments are fetched in the module method's parameter order, and nothing is cached here.
    // Each get asks every provider again and returns whatever the module builds from those values.
    return provideOpenProjectHelper(module, activityProvider.get(), analyticsHelperProvider.get(), sketchARDatabaseHelperProvider.get(), fileManagerProvider.get());
  }

  public static HubModule_ProvideOpenProjectHelperFactory create(HubModule module,
      Provider<ComponentActivity> activityProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> sketchARDatabaseHelperProvider,
      Provider<SketchaARFileManager> fileManagerProvider) {
    return new HubModule_ProvideOpenProjectHelperFactory(module, activityProvider, analyticsHelperProvider, sketchARDatabaseHelperProvider, fileManagerProvider);
  }

  public static OpenProjectHelper provideOpenProjectHelper(HubModule instance,
      ComponentActivity activity, AnalyticsHelper analyticsHelper,
      SketchARDatabaseHelper sketchARDatabaseHelper, SketchaARFileManager fileManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenProjectHelper(activity, analyticsHelper, sketchARDatabaseHelper, fileManager));
  }
}
