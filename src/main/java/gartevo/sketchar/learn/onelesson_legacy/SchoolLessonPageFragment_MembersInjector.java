/*
 * Fills the two helper fields of a SchoolLessonPageFragment for Dagger's members injection. The
 * injector keeps one Provider per field. injectMembers takes a value from each provider and passes
 * it to a static setter that writes the fragment's field directly, so those fields must be
 * reachable from this package.
 */
package gartevo.sketchar.learn.onelesson_legacy;

import dagger.MembersInjector;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.hub.SuggestedLessonHelper;

public final class SchoolLessonPageFragment_MembersInjector implements MembersInjector<SchoolLessonPageFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SuggestedLessonHelper> suggestedLessonHelperProvider;

  public SchoolLessonPageFragment_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.suggestedLessonHelperProvider = suggestedLessonHelperProvider;
  }

  public static MembersInjector<SchoolLessonPageFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider) {
    return new SchoolLessonPageFragment_MembersInjector(
        analyticsHelperProvider, suggestedLessonHelperProvider);
  }

  @Override
  public void injectMembers(SchoolLessonPageFragment instance) {
    // The analytics helper is set before the suggested-lesson helper. Each get() runs once per
    // injected fragment, so the provider's binding decides whether fragments share one instance.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSuggestedLessonHelper(instance, suggestedLessonHelperProvider.get());
  }

  public static void injectAnalyticsHelper(SchoolLessonPageFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectSuggestedLessonHelper(SchoolLessonPageFragment instance,
      SuggestedLessonHelper suggestedLessonHelper) {
    instance.suggestedLessonHelper = suggestedLessonHelper;
  }
}
