/*
 * Dagger factory for the database helper in gartevo.sketchar.base.table, which CollabsModule
 * derives from the current ComponentActivity. get() resolves the activity on each call and
 * forwards it to the static provideDB. There, a null result is turned into a NullPointerException.
 * Only the module and the activity provider are stored, so every get() asks the module again.
 */
package gartevo.sketchar.collab.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.table.SketchARDatabaseHelper;

/**
 * Supplies SketchARDatabaseHelper from the activity. This is the type ThemesModule.provideFactory2
 * takes as db.
 */
@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollabsModule_ProvideDBFactory implements Factory<SketchARDatabaseHelper> {
  private final CollabsModule module;

  private final Provider<ComponentActivity> activityProvider;

  public CollabsModule_ProvideDBFactory(CollabsModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SketchARDatabaseHelper get() {
    return provideDB(module, activityProvider.get());
  }

  public static CollabsModule_ProvideDBFactory create(CollabsModule module,
      Provider<ComponentActivity> activityProvider) {
    return new CollabsModule_ProvideDBFactory(module, activityProvider);
  }

  // This is static so a component can pass an activity it already holds.
  public static SketchARDatabaseHelper provideDB(CollabsModule instance, ComponentActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideDB(activity));
  }
}
