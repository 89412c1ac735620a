package gartevo.sketchar.purchase;

import dagger.MembersInjector;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.main.banner.BannersAdaptyHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaywallFragment_MembersInjector implements MembersInjector<PaywallFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider;

  public PaywallFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.bannersAdaptyHelperProvider = bannersAdaptyHelperProvider;
  }

  public static MembersInjector<PaywallFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider) {
    return new PaywallFragment_MembersInjector(analyticsHelperProvider, bannersAdaptyHelperProvider);
  }

  @Override
  public void injectMembers(PaywallFragment instance) {
    // Each provider's get() is called once per injection; whether fragments share one helper
    // depends on the provider's scope.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectBannersAdaptyHelper(instance, bannersAdaptyHelperProvider.get());
  }

  // Static setters let a caller assign a single field without going through a provider.
  public static void injectAnalyticsHelper(PaywallFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectBannersAdaptyHelper(PaywallFragment instance,
      BannersAdaptyHelper bannersAdaptyHelper) {
    instance.bannersAdaptyHelper = bannersAdaptyHelper;
  }
}
