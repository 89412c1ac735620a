/*
 * Fills the analyticsHelper field of a BuyProVersionInvestFragment with an AnalyticsHelper from a
 * provider. create and the constructor differ only in call style, since both capture the provider.
 * injectMembers queries that provider each time before delegating to the static setter.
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
public final class BuyProVersionInvestFragment_MembersInjector implements MembersInjector<BuyProVersionInvestFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BuyProVersionInvestFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BuyProVersionInvestFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BuyProVersionInvestFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BuyProVersionInvestFragment instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * The annotation names, by its fully qualified path, the exact field the setter below assigns.
   * If that field is renamed, this string and the assignment must change together.
   */
  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionInvestFragment.analyticsHelper")
  public static void injectAnalyticsHelper(BuyProVersionInvestFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
