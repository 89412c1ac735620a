/*
 * Gives a ContestActivity its API client, its ContestViewModel and its analytics helper.
 * injectMembers fetches one object from each of three providers and routes it through the static
 * setter that assigns that field. The view model arrives through a Provider like the other two, so
 * the activity receives whatever instance that provider returns instead of creating one itself.
 */
package gartevo.sketchar.contests;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApi;

@QualifierMetadata
@DaggerGenerated
public final class ContestActivity_MembersInjector implements MembersInjector<ContestActivity> {
  private final Provider<SketchARApi> sketchARApiProvider;

  /**
   * Supplies the ContestViewModel. When it is backed by ContestViewModel_Factory, every get()
   * builds a new view model.
   */
  private final Provider<ContestViewModel> viewModelProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ContestActivity_MembersInjector(Provider<SketchARApi> sketchARApiProvider,
      Provider<ContestViewModel> viewModelProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.viewModelProvider = viewModelProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<ContestActivity> create(Provider<SketchARApi> sketchARApiProvider,
      Provider<ContestViewModel> viewModelProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ContestActivity_MembersInjector(sketchARApiProvider, viewModelProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(ContestActivity instance) {
    injectSketchARApi(instance, sketchARApiProvider.get());
    // Each injection calls the view model provider once. Injecting a second activity, or the same
    // one twice, asks the provider again and overwrites the field.
    injectViewModel(instance, viewModelProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.contests.ContestActivity.sketchARApi")
  public static void injectSketchARApi(ContestActivity instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  /**
   * ContestActivity.viewModel is written directly, so it must stay non-private and in
   * gartevo.sketchar.contests.
   */
  @InjectedFieldSignature("gartevo.sketchar.contests.ContestActivity.viewModel")
  public static void injectViewModel(ContestActivity instance, ContestViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @InjectedFieldSignature("gartevo.sketchar.contests.ContestActivity.analyticsHelper")
  public static void injectAnalyticsHelper(ContestActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
