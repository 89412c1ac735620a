/*
 * Fills the analyticsHelper field of an already built CoursesActivity with an AnalyticsHelper from
 * a Provider. The stored provider is asked for an instance each time injectMembers runs, and the
 * value goes through the static injectAnalyticsHelper, which sets the field.
 */
package gartevo.sketchar.school;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@QualifierMetadata
@DaggerGenerated
public final class CoursesActivity_MembersInjector implements MembersInjector<CoursesActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public CoursesActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<CoursesActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new CoursesActivity_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(CoursesActivity instance) {
    // Each call fetches from the provider again, so calling this twice may replace the field with
    // a different instance.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.school.CoursesActivity.analyticsHelper")
  public static void injectAnalyticsHelper(CoursesActivity instance,
      AnalyticsHelper analyticsHelper) {
    // Overwrites any existing value and does no null check.
    instance.analyticsHelper = analyticsHelper;
  }
}
