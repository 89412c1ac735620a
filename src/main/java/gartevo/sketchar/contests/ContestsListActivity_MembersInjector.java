/*
 * Gives a ContestsListActivity its analytics helper. injectMembers asks the one stored provider
 * for an object and writes it into the activity's field through the static setter, which can also
 * be called directly.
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
public final class ContestsListActivity_MembersInjector implements MembersInjector<ContestsListActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ContestsListActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<ContestsListActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ContestsListActivity_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(ContestsListActivity instance) {
    // One get() per injection, so repeat calls replace the field with the provider's next result.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.contests.ContestsListActivity.analyticsHelper")
  public static void injectAnalyticsHelper(ContestsListActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
