/*
 * Supplies the SketchARDatabaseHelper that SchoolVmModule builds from a ComponentActivity.
 * DaggerSchoolComponent calls the static provideDB directly, while get() serves Provider-based
 * callers and resolves the activity anew each time.
 */
package gartevo.sketchar.learn.di;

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
public final class SchoolVmModule_ProvideDBFactory implements Factory<SketchARDatabaseHelper> {
  private final SchoolVmModule module;

  private final Provider<ComponentActivity> activityProvider;

  public SchoolVmModule_ProvideDBFactory(SchoolVmModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SketchARDatabaseHelper get() {
    // Each get() reads the activity again and asks the module again, so whether helpers are shared
    // depends only on the module.
    return provideDB(module, activityProvider.get());
  }

  public static SchoolVmModule_ProvideDBFactory create(SchoolVmModule module,
      Provider<ComponentActivity> activityProvider) {
    return new SchoolVmModule_ProvideDBFactory(module, activityProvider);
  }

  public static SketchARDatabaseHelper provideDB(SchoolVmModule module, ComponentActivity activity) {
    // A null result from the module fails here with a NullPointerException instead of reaching the
    // view-model factories.
    return Preconditions.checkNotNullFromProvides(module.provideDB(activity));
  }
}
