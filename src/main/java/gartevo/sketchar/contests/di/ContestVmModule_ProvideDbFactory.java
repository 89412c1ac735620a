/*
 * Yields the SketchARDatabaseHelper that ContestVmModule.provideDb returns for the current
 * ComponentActivity. The activity is resolved only when get runs, and the whole call repeats every
 * time since nothing is stored.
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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContestVmModule_ProvideDbFactory implements Factory<SketchARDatabaseHelper> {
  private final ContestVmModule module;

  private final Provider<ComponentActivity> activityProvider;

  public ContestVmModule_ProvideDbFactory(ContestVmModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SketchARDatabaseHelper get() {
    return provideDb(module, activityProvider.get());
  }

  public static ContestVmModule_ProvideDbFactory create(ContestVmModule module,
      Provider<ComponentActivity> activityProvider) {
    return new ContestVmModule_ProvideDbFactory(module, activityProvider);
  }

  // Same path as get, but with the activity already in hand; the module instance is needed because
  // provideDb is not static.
  public static SketchARDatabaseHelper provideDb(ContestVmModule instance, ComponentActivity activity) {
    // Throws NullPointerException if provideDb returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDb(activity));
  }
}
