/*
 * Produces a ProfileViewModel by passing a ProfileViewModelFactory and a ViewModelStoreOwner to
 * ProfileModule.provideProfileViewModel. The module method receives both and decides how the view
 * model is obtained; this class only gathers the inputs. Each get() resolves both providers again
 * and calls the module method, keeping nothing between calls.
 */
package gartevo.sketchar.growthplan.di;

import androidx.lifecycle.ViewModelStoreOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.profile.ProfileViewModel;
import gartevo.sketchar.profile.ProfileViewModelFactory;

@ScopeMetadata("gartevo.sketchar.growthplan.di.ProfileScope")
@QualifierMetadata
@DaggerGenerated
public final class ProfileModule_ProvideProfileViewModelFactory implements Factory<ProfileViewModel> {
  private final ProfileModule module;

  private final Provider<ProfileViewModelFactory> viewModelFactoryProvider;

  private final Provider<ViewModelStoreOwner> ownerProvider;

  public ProfileModule_ProvideProfileViewModelFactory(ProfileModule module,
      Provider<ProfileViewModelFactory> viewModelFactoryProvider,
      Provider<ViewModelStoreOwner> ownerProvider) {
    this.module = module;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.ownerProvider = ownerProvider;
  }

  /**
   * Arguments are evaluated left to right: the view-model factory is fetched first, then the
   * owner, and only then does the module method run.
   */
  @Override
  public ProfileViewModel get() {
    return provideProfileViewModel(module, viewModelFactoryProvider.get(), ownerProvider.get());
  }

  public static ProfileModule_ProvideProfileViewModelFactory create(ProfileModule module,
      Provider<ProfileViewModelFactory> viewModelFactoryProvider,
      Provider<ViewModelStoreOwner> ownerProvider) {
    return new ProfileModule_ProvideProfileViewModelFactory(module, viewModelFactoryProvider, ownerProvider);
  }

  /**
   * Static entry for callers that already hold a factory and owner. A null returned by the module
   * method is turned into a NullPointerException by checkNotNullFromProvides, so callers never get
   * a null ProfileViewModel.
   */
  public static ProfileViewModel provideProfileViewModel(ProfileModule instance,
      ProfileViewModelFactory viewModelFactory, ViewModelStoreOwner owner) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfileViewModel(viewModelFactory, owner));
  }
}
