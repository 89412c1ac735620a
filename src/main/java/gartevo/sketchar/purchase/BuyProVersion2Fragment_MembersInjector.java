/*
 * Assigns an AnalyticsTracker to the analyticsHelper field of a constructed
 * BuyProVersion2Fragment. The provider is stored once and read again on every injectMembers call,
 * and the static setter writes that value straight into the field.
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
public final class BuyProVersion2Fragment_MembersInjector implements MembersInjector<BuyProVersion2Fragment> {
  /**
   * Typed as AnalyticsTracker to match the field's declared type, unlike the AnalyticsHelper used
   * by several of the sibling fragment injectors.
   */
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  public BuyProVersion2Fragment_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BuyProVersion2Fragment> create(
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    return new BuyProVersion2Fragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BuyProVersion2Fragment instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersion2Fragment.analyticsHelper")
  public static void injectAnalyticsHelper(BuyProVersion2Fragment instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
