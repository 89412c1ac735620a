/*
 * Fills the two injected fields of a TrialCheckWorker, the SketchARApiKotlin service and an
 * AnalyticsTracker, from Dagger providers. injectMembers draws one instance from each provider per
 * call, the API service first, and passes it to the static inject method that assigns the field
 * directly. Those static methods also work alone with instances the caller already has.
 */
package gartevo.sketchar.purchase;

import dagger.MembersInjector;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrialCheckWorker_MembersInjector implements MembersInjector<TrialCheckWorker> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  public TrialCheckWorker_MembersInjector(Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<TrialCheckWorker> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    return new TrialCheckWorker_MembersInjector(sketchARApiKotlinProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(TrialCheckWorker instance) {
    // Each get() may return a fresh or a shared instance, depending on how the provider is scoped.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  public static void injectSketchARApiKotlin(TrialCheckWorker instance,
      SketchARApiKotlin sketchARApiKotlin) {
    // The field is written directly, so it must stay visible to this package.
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  public static void injectAnalyticsHelper(TrialCheckWorker instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
