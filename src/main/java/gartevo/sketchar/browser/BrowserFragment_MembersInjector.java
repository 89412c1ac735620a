/*
 * Dagger member injector that sets BrowserFragment.analyticsHelper. It stores an AnalyticsHelper
 * provider, and injectMembers takes one instance from it and passes it to the static setter, which
 * assigns the field directly, so that field cannot be private.
 */
package gartevo.sketchar.browser;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@DaggerGenerated
@QualifierMetadata
public final class BrowserFragment_MembersInjector implements MembersInjector<BrowserFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public BrowserFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BrowserFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new BrowserFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BrowserFragment instance) {
    // get is called on each injection; the binding's scope decides whether fragments share one
    // helper.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.browser.BrowserFragment.analyticsHelper")
  public static void injectAnalyticsHelper(BrowserFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
