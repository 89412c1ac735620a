/*
 * Fills the viewModel field of a SchoolFragmentV2 from a SchoolViewModel provider. create and the
 * constructor only store the provider; injectMembers asks it for a value on each call and hands
 * that to injectViewModel, which writes the field directly. The field must therefore stay
 * reachable from this package and keep the name recorded in the signature annotation.
 */
package gartevo.sketchar.school;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SchoolFragmentV2_MembersInjector implements MembersInjector<SchoolFragmentV2> {
  private final Provider<SchoolViewModel> viewModelProvider;

  public SchoolFragmentV2_MembersInjector(Provider<SchoolViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SchoolFragmentV2> create(
      Provider<SchoolViewModel> viewModelProvider) {
    return new SchoolFragmentV2_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SchoolFragmentV2 instance) {
    // Whether two fragments share one SchoolViewModel depends on the provider's scope, not on this
    // class.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.school.SchoolFragmentV2.viewModel")
  public static void injectViewModel(SchoolFragmentV2 instance, SchoolViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
