/*
 * Supplies a SketchARDatabaseHelper for ProfileScope from the current ComponentActivity through
 * ProfileModule.provideDb. Each get() asks the activity provider again and calls the module method
 * once more. This factory holds no instance between calls.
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

@ScopeMetadata("gartevo.sketchar.growthplan.di.ProfileScope")
@QualifierMetadata
@DaggerGenerated
public final class ProfileModule_ProvideDbFactory implements Factory<SketchARDatabaseHelper> {
  private final ProfileModule module;

  private final Provider<ComponentActivity> activityProvider;

  public ProfileModule_ProvideDbFactory(ProfileModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SketchARDatabaseHelper get() {
    return provideDb(module, activityProvider.get());
  }

  public static ProfileModule_ProvideDbFactory create(ProfileModule module,
      Provider<ComponentActivity> activityProvider) {
    return new ProfileModule_ProvideDbFactory(module, activityProvider);
  }

  /**
   * Static so callers with an activity at hand can build the database helper directly;
   * checkNotNullFromProvides throws NullPointerException if the module returns null.
   */
  public static SketchARDatabaseHelper provideDb(ProfileModule instance,
      ComponentActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideDb(activity));
  }
}
