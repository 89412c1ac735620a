/*
 * Supplies an Application for the Explore graph by passing a ComponentActivity to
 * ExploreVmModule.provideApplication and rejecting a null result. DaggerExploreComponent calls the
 * static provideApplication directly. The instance form wraps the same call behind a Provider, so
 * the activity is fetched only when get() runs.
 */
package gartevo.sketchar.explorev3.di;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ExploreVmModule_ProvideApplicationFactory implements Factory<Application> {
  private final ExploreVmModule module;

  private final Provider<ComponentActivity> activityProvider;

  public ExploreVmModule_ProvideApplicationFactory(ExploreVmModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Application get() {
    // activityProvider is asked again on every call, so no value is kept between calls.
    return provideApplication(module, activityProvider.get());
  }

  public static ExploreVmModule_ProvideApplicationFactory create(ExploreVmModule module,
      Provider<ComponentActivity> activityProvider) {
    return new ExploreVmModule_ProvideApplicationFactory(module, activityProvider);
  }

  public static Application provideApplication(ExploreVmModule instance,
      ComponentActivity activity) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a caller never receives null from here.
    return Preconditions.checkNotNullFromProvides(instance.provideApplication(activity));
  }
}
