/*
 * Fills three fields of CollabTabFragment from providers: the API client, the analytics helper and
 * the view model. injectMembers resolves each provider once per call in a fixed order (API client,
 * then analytics, then view model) and writes the values through the static setters. Those setters
 * can also be called one at a time with values already in hand.
 */
package gartevo.sketchar.collab;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class CollabTabFragment_MembersInjector implements MembersInjector<CollabTabFragment> {
  /**
   * Providers are stored and queried on every injectMembers call; this class caches no values.
   */
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CollabTabViewModel> viewModelProvider;

  public CollabTabFragment_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CollabTabViewModel> viewModelProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CollabTabFragment> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CollabTabViewModel> viewModelProvider) {
    return new CollabTabFragment_MembersInjector(sketchARApiKotlinProvider, analyticsHelperProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(CollabTabFragment instance) {
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    // Resolved last, so if creating the view model throws, the first two fields are already set.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.collab.CollabTabFragment.analyticsHelper")
  public static void injectAnalyticsHelper(CollabTabFragment instance,
      AnalyticsHelper analyticsHelper) {
    // Each setter writes its field directly, so the fields must stay visible to this package and
    // keep the names recorded in the signature annotations.
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.collab.CollabTabFragment.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(CollabTabFragment instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.collab.CollabTabFragment.viewModel")
  public static void injectViewModel(CollabTabFragment instance, CollabTabViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
