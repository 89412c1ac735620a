/*
 * Sets SchoolFragment's analyticsHelper, which the page listener and the initial courses screen
 * event read, from an AnalyticsHelper provider. The constructor and create only keep the provider;
 * each injectMembers call takes a value from it and passes it to injectAnalyticsHelper, which
 * assigns the field directly. The field must therefore stay accessible from this package and keep
 * the name recorded in the signature annotation.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SchoolFragment_MembersInjector implements MembersInjector<SchoolFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public SchoolFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<SchoolFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new SchoolFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(SchoolFragment instance) {
    // Whether each fragment gets its own helper depends on how the provider is scoped.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.school.SchoolFragment.analyticsHelper")
  public static void injectAnalyticsHelper(SchoolFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
