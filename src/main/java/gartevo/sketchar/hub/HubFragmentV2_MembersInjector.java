/*
 * Sets HubFragmentV2's viewModel field from a HubViewModel provider. injectMembers asks the
 * provider for a value on every call, while the static injectViewModel lets a component pass a
 * value it built itself, as DaggerHubComponent does.
 */
package gartevo.sketchar.hub;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class HubFragmentV2_MembersInjector implements MembersInjector<HubFragmentV2> {
  private final Provider<HubViewModel> viewModelProvider;

  public HubFragmentV2_MembersInjector(Provider<HubViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<HubFragmentV2> create(Provider<HubViewModel> viewModelProvider) {
    return new HubFragmentV2_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(HubFragmentV2 instance) {
    // Calling injectMembers again on the same fragment fetches a new value from the provider and
    // overwrites the earlier viewModel.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.hub.HubFragmentV2.viewModel")
  public static void injectViewModel(HubFragmentV2 instance, HubViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
