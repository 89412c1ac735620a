/*
 * Fills the analyticsHelper and streakHelper fields of an existing GameActivity through Dagger's
 * MembersInjector interface. The two providers are captured once at construction. Each
 * injectMembers call asks each provider for a value and hands it to a static setter, analytics
 * first and streak second.
 */
package gartevo.sketchar.game;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.streak.StreakHelper;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GameActivity_MembersInjector implements MembersInjector<GameActivity> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  // The providers are only stored here; none is called until injectMembers runs, so no dependency
  // is looked up when the injector is built.
  public GameActivity_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
  }

  public static MembersInjector<GameActivity> create(
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    return new GameActivity_MembersInjector(analyticsHelperProvider, streakHelperProvider);
  }

  @Override
  public void injectMembers(GameActivity instance) {
    // Each call asks both providers again, so whether repeated injections share one object depends
    // on how the providers are bound. If analyticsHelperProvider.get() throws, streakHelper is
    // left unset, and a null instance fails with NullPointerException only after the first
    // provider has run.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectStreakHelper(instance, streakHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.game.GameActivity.analyticsHelper")
  public static void injectAnalyticsHelper(GameActivity instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.game.GameActivity.streakHelper")
  public static void injectStreakHelper(GameActivity instance, StreakHelper streakHelper) {
    instance.streakHelper = streakHelper;
  }
}
