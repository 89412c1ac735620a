/*
 * Supplies a TemplatesActivity with its SchoolViewModel. The constructor or create stores a
 * provider, and injectMembers takes a view model from that provider and writes it into the
 * activity's viewModel field through injectViewModel.
 */
package gartevo.sketchar.school;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TemplatesActivity_MembersInjector implements MembersInjector<TemplatesActivity> {
  private final Provider<SchoolViewModel> viewModelProvider;

  public TemplatesActivity_MembersInjector(Provider<SchoolViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TemplatesActivity> create(
      Provider<SchoolViewModel> viewModelProvider) {
    return new TemplatesActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TemplatesActivity instance) {
    // get() is called on each injection; whether it returns a shared or a new instance depends on
    // how the provider is bound.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.school.TemplatesActivity.viewModel")
  public static void injectViewModel(TemplatesActivity instance, SchoolViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
