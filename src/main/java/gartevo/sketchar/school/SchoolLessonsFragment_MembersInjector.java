/*
 * Supplies the AnalyticsHelper of a SchoolLessonsFragment for dependency injection. The
 * constructor, or create, keeps a provider. injectMembers draws one value from it per call, and
 * the static injectAnalyticsHelper assigns that value to the fragment's field.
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
public final class SchoolLessonsFragment_MembersInjector implements MembersInjector<SchoolLessonsFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public SchoolLessonsFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<SchoolLessonsFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new SchoolLessonsFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(SchoolLessonsFragment instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.school.SchoolLessonsFragment.analyticsHelper")
  public static void injectAnalyticsHelper(SchoolLessonsFragment instance,
      AnalyticsHelper analyticsHelper) {
    // Direct field assignment needs analyticsHelper to be visible within the package.
    instance.analyticsHelper = analyticsHelper;
  }
}
