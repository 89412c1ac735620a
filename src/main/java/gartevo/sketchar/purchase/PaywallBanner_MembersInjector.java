/*
 * Fills the analyticsHelper field of an already built PaywallBanner with an AnalyticsTracker from
 * a Provider. The constructor or create stores the provider. Each injectMembers call asks it for a
 * tracker and passes that to the static injectAnalyticsHelper, which sets the field.
 */
package gartevo.sketchar.purchase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;

@QualifierMetadata
@DaggerGenerated
public final class PaywallBanner_MembersInjector implements MembersInjector<PaywallBanner> {
  /**
   * Queried once per injectMembers call. Whether that yields a shared or a fresh tracker depends
   * on the provider's own binding.
   */
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  public PaywallBanner_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<PaywallBanner> create(
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    return new PaywallBanner_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(PaywallBanner instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.PaywallBanner.analyticsHelper")
  public static void injectAnalyticsHelper(PaywallBanner instance,
      AnalyticsTracker analyticsHelper) {
    // Plain field assignment with no null check, so the field must be visible from this package.
    instance.analyticsHelper = analyticsHelper;
  }
}
