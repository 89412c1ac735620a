/*
 * Sets the analyticsHelper field on an existing TabbarHelper. injectMembers pulls one
 * AnalyticsHelper from the provider and passes it to the static injectAnalyticsHelper, which
 * writes the field directly. For that assignment to compile, the field must stay non-private and
 * keep its name.
 */
package gartevo.sketchar.hub.helper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TabbarHelper_MembersInjector implements MembersInjector<TabbarHelper> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public TabbarHelper_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<TabbarHelper> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new TabbarHelper_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(TabbarHelper instance) {
    // Each call asks the provider again, so injecting the same instance twice can replace the
    // field with a different object.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.hub.helper.TabbarHelper.analyticsHelper")
  public static void injectAnalyticsHelper(TabbarHelper instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
