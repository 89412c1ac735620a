/*
 * Supplies a SketchARDatabaseHelper by passing a ComponentActivity to ExploreVmModule.provideDB
 * and rejecting a null result. DaggerExploreComponent calls the static provideDB directly. The
 * instance form wraps that call behind a Provider for lazy use.
 */
package gartevo.sketchar.explorev3.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.database.table.SketchARDatabaseHelper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ExploreVmModule_ProvideDBFactory implements Factory<SketchARDatabaseHelper> {
  private final ExploreVmModule module;

  private final Provider<ComponentActivity> activityProvider;

  public ExploreVmModule_ProvideDBFactory(ExploreVmModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SketchARDatabaseHelper get() {
    // Reads the activity anew each time and keeps no result between calls.
    return provideDB(module, activityProvider.get());
  }

  public static ExploreVmModule_ProvideDBFactory create(ExploreVmModule module,
      Provider<ComponentActivity> activityProvider) {
    return new ExploreVmModule_ProvideDBFactory(module, activityProvider);
  }

  public static SketchARDatabaseHelper provideDB(ExploreVmModule instance,
      ComponentActivity activity) {
    // Throws NullPointerException when provideDB returns null, so the view model factory never
    // receives a null database helper.
    return Preconditions.checkNotNullFromProvides(instance.provideDB(activity));
  }
}
