/*
 * Gives a PaywallActivity its analyticsHelper, typed AnalyticsTracker, after the activity instance
 * exists. injectMembers reads the stored provider on each call and forwards the value to the
 * static setter for a direct field write.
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
public final class PaywallActivity_MembersInjector implements MembersInjector<PaywallActivity> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  public PaywallActivity_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<PaywallActivity> create(
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    return new PaywallActivity_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(PaywallActivity instance) {
    // Only this one field is assigned. Injection must happen before the activity code reads
    // analyticsHelper, or that code will find the field still null.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.PaywallActivity.analyticsHelper")
  public static void injectAnalyticsHelper(PaywallActivity instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
