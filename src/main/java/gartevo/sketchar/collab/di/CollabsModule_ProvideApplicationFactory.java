/*
 * Dagger factory that yields the Application by asking CollabsModule to derive it from the current
 * ComponentActivity. get() resolves the activity from its provider and passes it to the static
 * provideApplication, which a component may also call with an activity it already holds. If the
 * module method returns null, checkNotNullFromProvides raises a NullPointerException instead of
 * passing the null on.
 */
package gartevo.sketchar.collab.di;

import android.app.Application;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollabsModule_ProvideApplicationFactory implements Factory<Application> {
  private final CollabsModule module;

  private final Provider<ComponentActivity> activityProvider;

  public CollabsModule_ProvideApplicationFactory(CollabsModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Application get() {
    // The activity is fetched again on every call, and nothing is cached here.
    return provideApplication(module, activityProvider.get());
  }

  public static CollabsModule_ProvideApplicationFactory create(CollabsModule module,
      Provider<ComponentActivity> activityProvider) {
    return new CollabsModule_ProvideApplicationFactory(module, activityProvider);
  }

  public static Application provideApplication(CollabsModule instance,
      ComponentActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplication(activity));
  }
}
