/*
 * Sets the analyticsHelper field of a BuyProVersionFeatureBasedFragment from an AnalyticsHelper
 * provider. injectMembers reads the provider once per call and leaves the write to the static
 * injectAnalyticsHelper, which can also be called directly with an instance already in hand.
 */
package gartevo.sketchar.purchase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@QualifierMetadata
@DaggerGenerated
public final class BuyProVersionFeatureBasedFragment_MembersInjector implements MembersInjector<BuyProVersionFeatureBasedFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BuyProVersionFeatureBasedFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BuyProVersionFeatureBasedFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BuyProVersionFeatureBasedFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BuyProVersionFeatureBasedFragment instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * The annotation names the exact field being written. Renaming that field in the fragment, or
   * making it private, breaks the direct assignment below at compile time.
   */
  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionFeatureBasedFragment.analyticsHelper")
  public static void injectAnalyticsHelper(BuyProVersionFeatureBasedFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
