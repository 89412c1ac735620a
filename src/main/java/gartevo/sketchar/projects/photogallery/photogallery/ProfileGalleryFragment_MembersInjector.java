/*
 * Fills the syncHelper field of a ProfileGalleryFragment. injectMembers asks the provider for a
 * SyncHelper and hands it to the static injectSyncHelper, which assigns the field directly, so
 * that field cannot be private to the fragment.
 */
package gartevo.sketchar.projects.photogallery.photogallery;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.account.SyncHelper;

@QualifierMetadata
@DaggerGenerated
public final class ProfileGalleryFragment_MembersInjector implements MembersInjector<ProfileGalleryFragment> {
  private final Provider<SyncHelper> syncHelperProvider;

  public ProfileGalleryFragment_MembersInjector(Provider<SyncHelper> syncHelperProvider) {
    this.syncHelperProvider = syncHelperProvider;
  }

  public static MembersInjector<ProfileGalleryFragment> create(
      Provider<SyncHelper> syncHelperProvider) {
    return new ProfileGalleryFragment_MembersInjector(syncHelperProvider);
  }

  @Override
  public void injectMembers(ProfileGalleryFragment instance) {
    // The value is fetched when injection runs, not when this injector is built, so each
    // injectMembers call gets whatever the provider returns at that moment.
    injectSyncHelper(instance, syncHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.projects.photogallery.photogallery.ProfileGalleryFragment.syncHelper")
  public static void injectSyncHelper(ProfileGalleryFragment instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }
}
