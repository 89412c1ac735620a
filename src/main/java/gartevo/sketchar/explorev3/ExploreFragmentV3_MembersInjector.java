/*
 * Sets the viewModel field of an ExploreFragmentV3 from a stored Provider of ExploreViewModel.
 * injectMembers fetches one view model per call and writes it through the static injectViewModel.
 */
package gartevo.sketchar.explorev3;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExploreFragmentV3_MembersInjector implements MembersInjector<ExploreFragmentV3> {
  private final Provider<ExploreViewModel> viewModelProvider;

  public ExploreFragmentV3_MembersInjector(Provider<ExploreViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ExploreFragmentV3> create(
      Provider<ExploreViewModel> viewModelProvider) {
    return new ExploreFragmentV3_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ExploreFragmentV3 instance) {
    // ExploreViewModel_Factory.get, for one, constructs a new view model on every call. If such a
    // provider is passed in, every injection replaces the field with a fresh instance.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.explorev3.ExploreFragmentV3.viewModel")
  public static void injectViewModel(ExploreFragmentV3 instance, ExploreViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
