/*
 * Fills the injected members of a TemplatesActivity: the inherited API client through
 * BaseBaseActivity_MembersInjector, then the activity's own viewModel field. Both values come from
 * providers passed at construction, and each injectMembers call asks each provider for one value.
 */
package gartevo.sketchar.learn.templates;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.learn.SchoolViewModel;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class TemplatesActivity_MembersInjector implements MembersInjector<TemplatesActivity> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<SchoolViewModel> viewModelProvider;

  public TemplatesActivity_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SchoolViewModel> viewModelProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TemplatesActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SchoolViewModel> viewModelProvider) {
    return new TemplatesActivity_MembersInjector(sketchARApiKotlinBaseProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(TemplatesActivity instance) {
    // The inherited member is set before the activity's own field, so superclass state is in place
    // first.
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    // A fresh get() per call means the provider, not this class, decides whether activities share
    // one SchoolViewModel.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.learn.templates.TemplatesActivity.viewModel")
  public static void injectViewModel(TemplatesActivity instance, SchoolViewModel viewModel) {
    // Assigned directly from this same-package class, so viewModel must not be private.
    instance.viewModel = viewModel;
  }
}
