/*
 * Sets the analyticsHelper field of a BuyProVersionGiftBoxFragment, which here is typed as
 * AnalyticsTracker. It follows the same two steps: injectMembers pulls one value from the provider
 * and passes it to the static setter.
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
public final class BuyProVersionGiftBoxFragment_MembersInjector implements MembersInjector<BuyProVersionGiftBoxFragment> {
  /**
   * Yields the AnalyticsTracker written into the fragment's analyticsHelper field. The type has to
   * match that field's declared type; the name does not matter to the assignment.
   */
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  public BuyProVersionGiftBoxFragment_MembersInjector(
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BuyProVersionGiftBoxFragment> create(
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    return new BuyProVersionGiftBoxFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BuyProVersionGiftBoxFragment instance) {
    // Exactly one get() happens per injection, and no null check is made before the field is
    // assigned.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionGiftBoxFragment.analyticsHelper")
  public static void injectAnalyticsHelper(BuyProVersionGiftBoxFragment instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
