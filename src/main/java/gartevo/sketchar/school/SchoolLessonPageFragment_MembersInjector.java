/*
 * Fills the analyticsHelper field of a SchoolLessonPageFragment for dependency injection. The
 * provider is kept from construction. Each injectMembers call asks it for a value and passes that
 * to the static setter, which writes the field directly. The setter can also be called on its own
 * with a value already in hand.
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
public final class SchoolLessonPageFragment_MembersInjector implements MembersInjector<SchoolLessonPageFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public SchoolLessonPageFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<SchoolLessonPageFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new SchoolLessonPageFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(SchoolLessonPageFragment instance) {
    // get() runs on every injection, so whether fragments share one helper depends on how the
    // provider is scoped.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.school.SchoolLessonPageFragment.analyticsHelper")
  public static void injectAnalyticsHelper(SchoolLessonPageFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
