/*
 * Completes a constructed BuyProVersionStarsFragment by setting three fields: an analytics helper,
 * an API client and a StarsHelper. Each dependency has its own stored provider and its own static
 * setter. injectMembers walks them in a fixed order, reading one provider and calling the matching
 * setter before it moves to the next. The setters share no state with the injector, so each can be
 * applied alone.
 */
package gartevo.sketchar.purchase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.profile.stars.StarsHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class BuyProVersionStarsFragment_MembersInjector implements MembersInjector<BuyProVersionStarsFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  /**
   * This provider is read last in injectMembers, so its binding is resolved only after the other
   * two have succeeded.
   */
  private final Provider<StarsHelper> starsHelperProvider;

  public BuyProVersionStarsFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<StarsHelper> starsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.starsHelperProvider = starsHelperProvider;
  }

  public static MembersInjector<BuyProVersionStarsFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<StarsHelper> starsHelperProvider) {
    return new BuyProVersionStarsFragment_MembersInjector(analyticsHelperProvider, sketchARApiKotlinProvider, starsHelperProvider);
  }

  @Override
  public void injectMembers(BuyProVersionStarsFragment instance) {
    // The order is analytics helper, API client, then StarsHelper. A failure in a later provider
    // leaves the earlier fields already set on the fragment.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectStarsHelper(instance, starsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionStarsFragment.analyticsHelper")
  public static void injectAnalyticsHelper(BuyProVersionStarsFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionStarsFragment.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(BuyProVersionStarsFragment instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionStarsFragment.starsHelper")
  public static void injectStarsHelper(BuyProVersionStarsFragment instance,
      StarsHelper starsHelper) {
    // As with the other setters, the value is stored unchanged, null included.
    instance.starsHelper = starsHelper;
  }
}
