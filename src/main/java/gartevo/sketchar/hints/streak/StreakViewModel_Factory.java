/*
 * Builds StreakViewModel instances for constructor injection, reading a StreakHelper and an
 * AnalyticsHelper from their providers on every get() and passing them to the constructor through
 * newInstance. Each call yields a new view model, and nothing is shared between calls.
 */
package gartevo.sketchar.hints.streak;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StreakViewModel_Factory implements Factory<StreakViewModel> {
  /**
   * StreakHelper is not imported, so it resolves to the type in this package,
   * gartevo.sketchar.hints.streak.
   */
  private final Provider<StreakHelper> streakHelperProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public StreakViewModel_Factory(Provider<StreakHelper> streakHelperProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.streakHelperProvider = streakHelperProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public StreakViewModel get() {
    return newInstance(streakHelperProvider.get(), analyticsHelperProvider.get());
  }

  public static StreakViewModel_Factory create(Provider<StreakHelper> streakHelperProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new StreakViewModel_Factory(streakHelperProvider, analyticsHelperProvider);
  }

  public static StreakViewModel newInstance(StreakHelper streakHelper,
      AnalyticsHelper analyticsHelper) {
    // Argument order must match the StreakViewModel constructor: helper first, analytics second.
    return new StreakViewModel(streakHelper, analyticsHelper);
  }
}
