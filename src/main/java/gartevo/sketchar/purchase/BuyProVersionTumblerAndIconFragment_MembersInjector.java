/*
 * Injects an AnalyticsHelper into the analyticsHelper field of a
 * BuyProVersionTumblerAndIconFragment once it has been constructed. The provider is captured by
 * create or the constructor and read anew on every injectMembers call. Its value is written by the
 * static setter, the only place this class assigns the field.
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
public final class BuyProVersionTumblerAndIconFragment_MembersInjector implements MembersInjector<BuyProVersionTumblerAndIconFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BuyProVersionTumblerAndIconFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BuyProVersionTumblerAndIconFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BuyProVersionTumblerAndIconFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BuyProVersionTumblerAndIconFragment instance) {
    // Running injection again replaces the field with whatever the provider returns at that
    // moment.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionTumblerAndIconFragment.analyticsHelper")
  public static void injectAnalyticsHelper(BuyProVersionTumblerAndIconFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
