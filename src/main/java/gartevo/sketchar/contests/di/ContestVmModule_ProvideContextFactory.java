/*
 * Exposes the Context that ContestVmModule.provideContext derives from the ComponentActivity given
 * by activityProvider, fetching the activity only when get is called and again on every call.
 */
package gartevo.sketchar.contests.di;

import android.content.Context;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContestVmModule_ProvideContextFactory implements Factory<Context> {
  private final ContestVmModule module;

  private final Provider<ComponentActivity> activityProvider;

  public ContestVmModule_ProvideContextFactory(ContestVmModule module,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, activityProvider.get());
  }

  public static ContestVmModule_ProvideContextFactory create(ContestVmModule module,
      Provider<ComponentActivity> activityProvider) {
    return new ContestVmModule_ProvideContextFactory(module, activityProvider);
  }

  // Static helper that get delegates to; it needs the module instance because provideContext is an
  // instance method.
  public static Context provideContext(ContestVmModule instance, ComponentActivity activity) {
    // A null Context from the module causes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(activity));
  }
}
