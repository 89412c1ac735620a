/*
 * Gives a BuyProVersionBlackFridayFragment its AnalyticsHelper once the fragment exists. Each
 * injectMembers call obtains one value from the stored provider and delegates to the static
 * setter, which can also be called alone with any AnalyticsHelper.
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
public final class BuyProVersionBlackFridayFragment_MembersInjector implements MembersInjector<BuyProVersionBlackFridayFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BuyProVersionBlackFridayFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BuyProVersionBlackFridayFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BuyProVersionBlackFridayFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BuyProVersionBlackFridayFragment instance) {
    // Calling this twice on one fragment overwrites the field with a second value from the
    // provider.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionBlackFridayFragment.analyticsHelper")
  public static void injectAnalyticsHelper(BuyProVersionBlackFridayFragment instance,
      AnalyticsHelper analyticsHelper) {
    // This direct assignment needs the fragment's field to be accessible from this package.
    instance.analyticsHelper = analyticsHelper;
  }
}
