/*
 * Sets the analyticsHelper field on a ViewHolderChallenge from a Provider of AnalyticsHelper.
 * create wraps the provider. injectMembers takes one value from it with get() and hands it to the
 * static injectAnalyticsHelper, which writes the field directly.
 */
package gartevo.sketchar.explore.viewholders;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@DaggerGenerated
@QualifierMetadata
public final class ViewHolderChallenge_MembersInjector implements MembersInjector<ViewHolderChallenge> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ViewHolderChallenge_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<ViewHolderChallenge> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ViewHolderChallenge_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(ViewHolderChallenge instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.explore.viewholders.ViewHolderChallenge.analyticsHelper")
  public static void injectAnalyticsHelper(ViewHolderChallenge instance,
      AnalyticsHelper analyticsHelper) {
    // Direct assignment requires analyticsHelper on the holder to stay non-private and in this
    // package.
    instance.analyticsHelper = analyticsHelper;
  }
}
