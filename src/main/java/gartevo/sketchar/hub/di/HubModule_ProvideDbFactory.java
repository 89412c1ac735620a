/*
 * Adapts HubModule.provideDb to a provider of SketchARDatabaseHelper that is keyed on the activity
 * rather than the app component. get asks the activity provider for its value each time. The
 * static provideDb then calls the module and rejects a null result.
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

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class HubModule_ProvideDbFactory implements Factory<SketchARDatabaseHelper> {
  private final HubModule module;

  private final Provider<ComponentActivity> activityProvider;

  public HubModule_ProvideDbFactory(HubModule module, Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SketchARDatabaseHelper get() {
    // No instance is cached, so two get calls make two calls to provideDb.
    return provideDb(module, activityProvider.get());
  }

  public static HubModule_ProvideDbFactory create(HubModule module,
      Provider<ComponentActivity> activityProvider) {
    return new HubModule_ProvideDbFactory(module, activityProvider);
  }

  public static SketchARDatabaseHelper provideDb(HubModule instance, ComponentActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideDb(activity));
  }
}
