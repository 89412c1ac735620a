/*
 * Dagger factory that builds the CollabViewModel for the collab main screen from a
 * CollabViewModelFactory and the owning ComponentActivity. The factory it consumes is the type
 * that CollabsModule_ProvideCollabViewModelFactoryFactory produces. get() resolves both inputs on
 * each call and hands them to the static provideCollabViewModel. That method rejects a null module
 * result with a NullPointerException.
 */
package gartevo.sketchar.collab.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.collab.main.CollabViewModel;
import gartevo.sketchar.collab.main.CollabViewModelFactory;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollabsModule_ProvideCollabViewModelFactory implements Factory<CollabViewModel> {
  private final CollabsModule module;

  private final Provider<CollabViewModelFactory> viewModelFactoryProvider;

  private final Provider<ComponentActivity> activityProvider;

  public CollabsModule_ProvideCollabViewModelFactory(CollabsModule module,
      Provider<CollabViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public CollabViewModel get() {
    // The view-model factory is resolved before the activity, following Java's left-to-right
    // evaluation of arguments.
    return provideCollabViewModel(module, viewModelFactoryProvider.get(), activityProvider.get());
  }

  public static CollabsModule_ProvideCollabViewModelFactory create(CollabsModule module,
      Provider<CollabViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    return new CollabsModule_ProvideCollabViewModelFactory(module, viewModelFactoryProvider, activityProvider);
  }

  // This is static so a component holding both values can skip the providers and call the module
  // directly.
  public static CollabViewModel provideCollabViewModel(CollabsModule instance,
      CollabViewModelFactory viewModelFactory, ComponentActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollabViewModel(viewModelFactory, activity));
  }
}
