/*
 * Populates HubFragment's analyticsHelper and sketchARApiKotlin fields. The constructor or create
 * stores two providers, and injectMembers fetches one value from each and passes it to the static
 * setters. Those setters assign the fields directly and can also be called on their own by a
 * component that holds ready values.
 */
package gartevo.sketchar.hub;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class HubFragment_MembersInjector implements MembersInjector<HubFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Supplies the Kotlin API client each time injectMembers runs; nothing here keeps the value
   * between calls.
   */
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public HubFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<HubFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new HubFragment_MembersInjector(analyticsHelperProvider, sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(HubFragment instance) {
    // Analytics is assigned first, then the API client. If the second provider throws, the
    // fragment is left with only the analytics field set.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.hub.HubFragment.analyticsHelper")
  public static void injectAnalyticsHelper(HubFragment instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.hub.HubFragment.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(HubFragment instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
