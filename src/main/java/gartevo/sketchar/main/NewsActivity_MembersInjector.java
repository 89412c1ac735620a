/*
 * Fills the analyticsHelper field of a NewsActivity after the activity object already exists,
 * since injectMembers works on a given instance instead of constructing one. The static
 * injectAnalyticsHelper assigns the field directly, so the field must be visible from this
 * package.
 */
package gartevo.sketchar.main;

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
public final class NewsActivity_MembersInjector implements MembersInjector<NewsActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public NewsActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<NewsActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new NewsActivity_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(NewsActivity instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.main.NewsActivity.analyticsHelper")
  public static void injectAnalyticsHelper(NewsActivity instance,
      AnalyticsHelper analyticsHelper) {
    // No null check is made, so whatever the provider returned, including null, is stored as is.
    instance.analyticsHelper = analyticsHelper;
  }
}
