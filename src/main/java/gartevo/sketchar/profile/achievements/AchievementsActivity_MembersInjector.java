/*
 * Sets an AchievementsActivity's analyticsHelper field, which is typed AnalyticsTracker, from a
 * Provider given at construction. injectMembers fetches one value per call and delegates to the
 * static injectAnalyticsHelper, which other code can also call to set the field without a
 * provider.
 */
package gartevo.sketchar.profile.achievements;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AchievementsActivity_MembersInjector implements MembersInjector<AchievementsActivity> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  public AchievementsActivity_MembersInjector(
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<AchievementsActivity> create(
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    return new AchievementsActivity_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(AchievementsActivity instance) {
    // Each call asks the provider again, so injecting the same activity twice overwrites the
    // earlier value with whatever get returns at that moment.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.achievements.AchievementsActivity.analyticsHelper")
  public static void injectAnalyticsHelper(AchievementsActivity instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
