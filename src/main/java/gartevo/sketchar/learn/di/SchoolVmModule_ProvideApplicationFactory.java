/*
 * Supplies the Application that SchoolVmModule derives from a ComponentActivity, in two ways. One
 * is a Provider-backed instance whose get() reads the activity at call time. The other is the
 * static provideApplication, which DaggerSchoolComponent calls directly.
 */
package gartevo.sketchar.learn.di;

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

  @Override
  public Application get() {
    // The activity is read from its Provider on every get(), so the factory keeps nothing between
    // calls.
    return provideApplication(module, activityProvider.get());
  }

  public static SchoolVmModule_ProvideApplicationFactory create(SchoolVmModule module,
      Provider<ComponentActivity> activityProvider) {
    return new SchoolVmModule_ProvideApplicationFactory(module, activityProvider);
  }

  public static Application provideApplication(SchoolVmModule module, ComponentActivity activity) {
    // Throws a NullPointerException if the module returns null, so a caller never receives a null
    // Application.
    return Preconditions.checkNotNullFromProvides(module.provideApplication(activity));
  }
}
