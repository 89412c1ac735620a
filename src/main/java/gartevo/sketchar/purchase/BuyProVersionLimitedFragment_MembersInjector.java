/*
 * Injects an AnalyticsHelper into a constructed BuyProVersionLimitedFragment. The single stored
 * provider is read once per injectMembers call, and the result is written to the fragment through
 * the public static setter, which other code can also call with its own value.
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
public final class BuyProVersionLimitedFragment_MembersInjector implements MembersInjector<BuyProVersionLimitedFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BuyProVersionLimitedFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BuyProVersionLimitedFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BuyProVersionLimitedFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BuyProVersionLimitedFragment instance) {
    // The provider is read before the setter runs, so if get throws, the field is left untouched.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionLimitedFragment.analyticsHelper")
  public static void injectAnalyticsHelper(BuyProVersionLimitedFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
