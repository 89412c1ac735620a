/*
 * Sets the analyticsHelper field of ProfileAlbumsAdapter.ViewHolderBase, a class nested in the
 * adapter, with an AnalyticsHelper drawn from a Provider kept since construction. injectMembers
 * fetches one value per call and passes it to the static injectAnalyticsHelper. That setter
 * assigns the field directly, so the field must be reachable from this package.
 */
package gartevo.sketchar.profile.albums;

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
public final class ProfileAlbumsAdapter_ViewHolderBase_MembersInjector implements MembersInjector<ProfileAlbumsAdapter.ViewHolderBase> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ProfileAlbumsAdapter_ViewHolderBase_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<ProfileAlbumsAdapter.ViewHolderBase> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ProfileAlbumsAdapter_ViewHolderBase_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(ProfileAlbumsAdapter.ViewHolderBase instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.albums.ProfileAlbumsAdapter.ViewHolderBase.analyticsHelper")
  public static void injectAnalyticsHelper(ProfileAlbumsAdapter.ViewHolderBase instance,
      AnalyticsHelper analyticsHelper) {
    // Any subclass instance of ViewHolderBase can be passed here, because the parameter is typed
    // by the base class and only the base class's field is set.
    instance.analyticsHelper = analyticsHelper;
  }
}
