/*
 * Supplies the Application by handing a ComponentActivity to SchoolVmModule.provideApplication.
 * The component uses the static method directly. The Factory form holds an activity provider and
 * resolves it on each get.
 */
package gartevo.sketchar.school.di;

import android.app.Application;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SchoolVmModule_ProvideApplicationFactory implements Factory<Application> {
  private final SchoolVmModule module;

  private final Provider<ComponentActivity> activityProvider;

  public SchoolVmModule_ProvideApplicationFactory(SchoolVmModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  /**
   * Creates the same object as the constructor; no provider is called until get.
   */
  public static SchoolVmModule_ProvideApplicationFactory create(SchoolVmModule module,
      Provider<ComponentActivity> activityProvider) {
    return new SchoolVmModule_ProvideApplicationFactory(module, activityProvider);
  }

  public static Application provideApplication(SchoolVmModule instance,
      ComponentActivity activity) {
    // The module's result is checked, so a null Application stops here with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideApplication(activity));
  }

  @Override
  public Application get() {
    // Each get fetches the activity anew and calls the module again, so nothing is kept between
    // calls.
    return provideApplication(module, activityProvider.get());
  }
}
