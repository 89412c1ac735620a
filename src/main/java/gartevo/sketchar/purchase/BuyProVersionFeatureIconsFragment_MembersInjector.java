/*
 * Injects an AnalyticsHelper into the analyticsHelper field of a constructed
 * BuyProVersionFeatureIconsFragment. The constructor or create keeps the provider, and
 * injectMembers reads it and forwards the result to the static setter, which performs the single
 * field write.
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
public final class BuyProVersionFeatureIconsFragment_MembersInjector implements MembersInjector<BuyProVersionFeatureIconsFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BuyProVersionFeatureIconsFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BuyProVersionFeatureIconsFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BuyProVersionFeatureIconsFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BuyProVersionFeatureIconsFragment instance) {
    // The provider is consulted at injection time, not when this injector is built, so a binding
    // that fails to supply a value surfaces here.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.purchase.BuyProVersionFeatureIconsFragment.analyticsHelper")
  public static void injectAnalyticsHelper(BuyProVersionFeatureIconsFragment instance,
      AnalyticsHelper analyticsHelper) {
    // Whatever the provider returned, null included, is stored unchanged.
    instance.analyticsHelper = analyticsHelper;
  }
}
