/*
 * Fills the two injected fields of a PaywallFragment, an AnalyticsTracker and a
 * BannersAdaptyHelper, from Dagger providers. injectMembers draws one instance from each provider
 * per call and hands it to the matching static inject method, which assigns the field directly.
 * Those static methods can also be called on their own with instances the caller already has.
 */
package gartevo.sketchar.purchase;

import dagger.MembersInjector;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.main.banner.BannersAdaptyHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaywallFragment_MembersInjector implements MembersInjector<PaywallFragment> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider;

  public PaywallFragment_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.bannersAdaptyHelperProvider = bannersAdaptyHelperProvider;
  }

  public static MembersInjector<PaywallFragment> create(
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider) {
    return new PaywallFragment_MembersInjector(analyticsHelperProvider, bannersAdaptyHelperProvider);
  }

  @Override
  public void injectMembers(PaywallFragment instance) {
    // get() runs on every injection, so whether two fragments receive the same helper depends on
    // how each provider is scoped.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectBannersAdaptyHelper(instance, bannersAdaptyHelperProvider.get());
  }

  public static void injectAnalyticsHelper(PaywallFragment instance,
      AnalyticsTracker analyticsHelper) {
    // The field is written directly rather than through a setter, so it must stay visible to this
    // package.
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectBannersAdaptyHelper(PaywallFragment instance,
      BannersAdaptyHelper bannersAdaptyHelper) {
    instance.bannersAdaptyHelper = bannersAdaptyHelper;
  }
}
