/*
 * Fills a StreakFragment's injectable fields from two providers. The constructor or create stores
 * the providers, and injectMembers pulls one value from each and hands it to the matching static
 * setter. A component that already holds the values can call the static setters directly and skip
 * the providers.
 */
package gartevo.sketchar.hints.streak;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@QualifierMetadata
@DaggerGenerated
public final class StreakFragment_MembersInjector implements MembersInjector<StreakFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  public StreakFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
  }

  public static MembersInjector<StreakFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    return new StreakFragment_MembersInjector(analyticsHelperProvider, streakHelperProvider);
  }

  @Override
  public void injectMembers(StreakFragment instance) {
    // Analytics is set before the streak helper. Each provider is asked once per call, so
    // injecting the same fragment twice calls get twice and replaces both fields.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectStreakHelper(instance, streakHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.hints.streak.StreakFragment.analyticsHelper")
  public static void injectAnalyticsHelper(StreakFragment instance,
      AnalyticsHelper analyticsHelper) {
    // The field is written directly, so it must be visible from this package. No null check is
    // done here.
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.hints.streak.StreakFragment.streakHelper")
  public static void injectStreakHelper(StreakFragment instance, StreakHelper streakHelper) {
    instance.streakHelper = streakHelper;
  }
}
