/*
 * Dagger factory that builds the CollabTabViewModel from a CollabTabViewModelFactory and the
 * owning ComponentActivity. The factory it consumes is the type that
 * CollabsModule_ProvideCollabTabViewModelFactoryFactory produces. get() resolves both inputs and
 * hands them to the static provideCollabTabViewModel, which turns a null module result into a
 * NullPointerException.
 */
package gartevo.sketchar.collab.di;

import androidx.activity.ComponentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.collab.CollabTabViewModel;
import gartevo.sketchar.collab.CollabTabViewModelFactory;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollabsModule_ProvideCollabTabViewModelFactory implements Factory<CollabTabViewModel> {
  private final CollabsModule module;

  private final Provider<CollabTabViewModelFactory> viewModelFactoryProvider;

  private final Provider<ComponentActivity> activityProvider;

  public CollabsModule_ProvideCollabTabViewModelFactory(CollabsModule module,
      Provider<CollabTabViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public CollabTabViewModel get() {
    // Java evaluates the arguments left to right, so the view-model factory is obtained before the
    // activity. Both are resolved anew on each call.
    return provideCollabTabViewModel(module, viewModelFactoryProvider.get(), activityProvider.get());
  }

  public static CollabsModule_ProvideCollabTabViewModelFactory create(CollabsModule module,
      Provider<CollabTabViewModelFactory> viewModelFactoryProvider,
      Provider<ComponentActivity> activityProvider) {
    return new CollabsModule_ProvideCollabTabViewModelFactory(module, viewModelFactoryProvider, activityProvider);
  }

  // This is static so a component can call the module method with values it already holds, without
  // going through the providers.
  public static CollabTabViewModel provideCollabTabViewModel(CollabsModule instance,
      CollabTabViewModelFactory viewModelFactory, ComponentActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollabTabViewModel(viewModelFactory, activity));
  }
}
