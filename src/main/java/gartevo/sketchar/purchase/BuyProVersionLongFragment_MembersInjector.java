/*
 * Supplies the analyticsHelper field of a BuyProVersionLongFragment from a provider after
 * construction. injectMembers takes a value from the provider captured at creation and passes it
 * to the static setter, which writes the field in one step.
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
public final class BuyProVersionLongFragment_MembersInjector implements MembersInjector<BuyProVersionLongFragment> {
  /**
   * Final and set once, so the same provider serves every fragment this injector is applied to.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BuyProVersionLongFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BuyProVersionLongFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BuyProVersionLongFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BuyProVersionLongFragment instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionLongFragment.analyticsHelper")
  public static void injectAnalyticsHelper(BuyProVersionLongFragment instance,
      AnalyticsHelper analyticsHelper) {
    // This requires a non-private field on the fragment.
    instance.analyticsHelper = analyticsHelper;
  }
}
