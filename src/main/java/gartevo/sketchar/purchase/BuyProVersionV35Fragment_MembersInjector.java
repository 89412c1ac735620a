/*
 * Sets the analyticsHelper field of a constructed BuyProVersionV35Fragment. injectMembers draws an
 * AnalyticsHelper from the provider held since construction and passes it to the static setter,
 * which assigns it directly and can also be called alone.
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
public final class BuyProVersionV35Fragment_MembersInjector implements MembersInjector<BuyProVersionV35Fragment> {
  /**
   * Read lazily, only when injectMembers runs.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BuyProVersionV35Fragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BuyProVersionV35Fragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BuyProVersionV35Fragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BuyProVersionV35Fragment instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionV35Fragment.analyticsHelper")
  public static void injectAnalyticsHelper(BuyProVersionV35Fragment instance,
      AnalyticsHelper analyticsHelper) {
    // The field must stay reachable from this package for this write to compile.
    instance.analyticsHelper = analyticsHelper;
  }
}
