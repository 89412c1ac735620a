/*
 * Sets the analyticsHelper field on a UserResultBannersAdapter from a Provider of AnalyticsHelper.
 * create wraps the provider. Each injectMembers call takes one value from the provider with get()
 * and passes it to the static injectAnalyticsHelper, which assigns the field directly.
 */
package gartevo.sketchar.explore.userresult;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@DaggerGenerated
@QualifierMetadata
public final class UserResultBannersAdapter_MembersInjector implements MembersInjector<UserResultBannersAdapter> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public UserResultBannersAdapter_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<UserResultBannersAdapter> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new UserResultBannersAdapter_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(UserResultBannersAdapter instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.explore.userresult.UserResultBannersAdapter.analyticsHelper")
  public static void injectAnalyticsHelper(UserResultBannersAdapter instance,
      AnalyticsHelper analyticsHelper) {
    // The assignment reaches the field directly rather than through a setter, so analyticsHelper
    // on the adapter must stay non-private for this line to compile.
    instance.analyticsHelper = analyticsHelper;
  }
}
