/*
 * Dagger member injector for WebInterface. A stored AnalyticsHelper provider supplies one value
 * per injectMembers call. The static setter assigns it to the field named AnalyticsHelper, as the
 * InjectedFieldSignature string records.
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
public final class WebInterface_MembersInjector implements MembersInjector<WebInterface> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public WebInterface_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<WebInterface> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new WebInterface_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(WebInterface instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.browser.WebInterface.AnalyticsHelper")
  public static void injectAnalyticsHelper(WebInterface instance,
      AnalyticsHelper analyticsHelper) {
    // The field has the same name as the type, so AnalyticsHelper on the left is the instance
    // field, not the class.
    instance.AnalyticsHelper = analyticsHelper;
  }
}
