/*
 * Fills the two injected fields of an OfferBannerView, an analytics helper and a banner helper,
 * from providers kept since construction. The constructor and create only store the providers and
 * call none of them. Each injectMembers call takes one value from each provider and hands it to a
 * static setter that writes the field directly, so those fields must be reachable from this
 * package. The static setters can also be called alone to set a single field.
 */
package gartevo.sketchar.main.banner;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@QualifierMetadata
@DaggerGenerated
public final class OfferBannerView_MembersInjector implements MembersInjector<OfferBannerView> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider;

  public OfferBannerView_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.bannersAdaptyHelperProvider = bannersAdaptyHelperProvider;
  }

  public static MembersInjector<OfferBannerView> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider) {
    return new OfferBannerView_MembersInjector(analyticsHelperProvider, bannersAdaptyHelperProvider);
  }

  @Override
  public void injectMembers(OfferBannerView instance) {
    // Each get() runs at injection time, so whether views share one helper depends on how the
    // provider's binding is scoped, not on this class.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectBannersAdaptyHelper(instance, bannersAdaptyHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.main.banner.OfferBannerView.analyticsHelper")
  public static void injectAnalyticsHelper(OfferBannerView instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.main.banner.OfferBannerView.bannersAdaptyHelper")
  public static void injectBannersAdaptyHelper(OfferBannerView instance,
      BannersAdaptyHelper bannersAdaptyHelper) {
    instance.bannersAdaptyHelper = bannersAdaptyHelper;
  }
}
