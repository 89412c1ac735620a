/*
 * Sets the three injected fields of a ContestEntryComposeActivity from providers held since
 * construction. injectMembers fills the base-class SketchARApiKotlin field through
 * BaseBaseActivity_MembersInjector, then the view model, then the activity's own SketchARApiKotlin
 * field, calling each provider once.
 */
package gartevo.sketchar.contests;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContestEntryComposeActivity_MembersInjector implements MembersInjector<ContestEntryComposeActivity> {
  // Serves the base-class field; a second provider of the same type serves the subclass field, so
  // the two values come from separate get() calls.
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<ContestEntryViewModel> viewModelProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  @Override
  public void injectMembers(ContestEntryComposeActivity instance) {
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  // Providers are stored, not called. The first and third arguments share a type, so swapping them
  // here or in create still compiles but crosses the base and subclass fields.
  public ContestEntryComposeActivity_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<ContestEntryViewModel> viewModelProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.viewModelProvider = viewModelProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<ContestEntryComposeActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<ContestEntryViewModel> viewModelProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new ContestEntryComposeActivity_MembersInjector(sketchARApiKotlinBaseProvider, viewModelProvider, sketchARApiKotlinProvider);
  }

  @InjectedFieldSignature("gartevo.sketchar.contests.ContestEntryComposeActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(ContestEntryComposeActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  // Assigns the field directly, so viewModel in ContestEntryComposeActivity must stay non-private.
  @InjectedFieldSignature("gartevo.sketchar.contests.ContestEntryComposeActivity.viewModel")
  public static void injectViewModel(ContestEntryComposeActivity instance,
      ContestEntryViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
