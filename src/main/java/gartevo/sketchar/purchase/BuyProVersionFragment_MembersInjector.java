/*
 * Sets the analyticsHelper field, declared as AnalyticsTracker, on a BuyProVersionFragment after
 * construction. One provider is held, and every injectMembers call draws a value from it and
 * writes it through the static setter.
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
public final class BuyProVersionFragment_MembersInjector implements MembersInjector<BuyProVersionFragment> {
  /**
   * This field is never replaced after construction.
   */
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  public BuyProVersionFragment_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BuyProVersionFragment> create(
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    return new BuyProVersionFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BuyProVersionFragment instance) {
    // Only this field is touched, so any other state on the fragment is left as it was before
    // injection.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionFragment.analyticsHelper")
  public static void injectAnalyticsHelper(BuyProVersionFragment instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
