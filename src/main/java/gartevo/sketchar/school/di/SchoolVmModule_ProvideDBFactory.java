/*
 * Supplies the SketchARDatabaseHelper by handing a ComponentActivity to SchoolVmModule.provideDB.
 * The component calls the static provideDB. The Factory form defers resolving the activity until
 * get.
 */
package gartevo.sketchar.school.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.table.SketchARDatabaseHelper;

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

  /**
   * Holds the module and the unresolved activity provider, just as the constructor does.
   */
  public static SchoolVmModule_ProvideDBFactory create(SchoolVmModule module,
      Provider<ComponentActivity> activityProvider) {
    return new SchoolVmModule_ProvideDBFactory(module, activityProvider);
  }

  public static SketchARDatabaseHelper provideDB(SchoolVmModule instance,
      ComponentActivity activity) {
    // A null helper from the module raises a NullPointerException at this point, not later when
    // the database is used.
    return Preconditions.checkNotNullFromProvides(instance.provideDB(activity));
  }

  @Override
  public SketchARDatabaseHelper get() {
    // The activity is pulled from its provider on each call, and every call asks the module again.
    return provideDB(module, activityProvider.get());
  }
}
