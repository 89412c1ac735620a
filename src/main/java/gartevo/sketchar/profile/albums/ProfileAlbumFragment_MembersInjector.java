/*
 * Gives a ProfileAlbumFragment its analyticsHelper, here typed AnalyticsHelper instead of the
 * AnalyticsTracker that the activity injectors in this package use. The stored Provider is read
 * once on each injectMembers call. The value is written through the static injectAnalyticsHelper,
 * which assigns the field without checks.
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
public final class ProfileAlbumFragment_MembersInjector implements MembersInjector<ProfileAlbumFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ProfileAlbumFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<ProfileAlbumFragment> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ProfileAlbumFragment_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(ProfileAlbumFragment instance) {
    // Repeated calls overwrite the field with the provider's latest result.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.albums.ProfileAlbumFragment.analyticsHelper")
  public static void injectAnalyticsHelper(ProfileAlbumFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
