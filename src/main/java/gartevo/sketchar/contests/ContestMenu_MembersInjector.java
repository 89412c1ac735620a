/*
 * Sets the single analytics helper field of a ContestMenu. The stored provider is asked for a
 * value on every injectMembers call, and the static setter assigns it directly with no null check.
 */
package gartevo.sketchar.contests;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@QualifierMetadata
@DaggerGenerated
public final class ContestMenu_MembersInjector implements MembersInjector<ContestMenu> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ContestMenu_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<ContestMenu> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ContestMenu_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(ContestMenu instance) {
    // Injecting the same menu twice calls get() again and overwrites the earlier helper.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.contests.ContestMenu.analyticsHelper")
  public static void injectAnalyticsHelper(ContestMenu instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
