/*
 * Fills the SketchARApi field of a ProfilePublicGalleryFragment. The single provider is kept from
 * construction. Each injectMembers call pulls a value from it and stores the value through the
 * static setter.
 */
package gartevo.sketchar.profile.portfolio;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApi;

@QualifierMetadata
@DaggerGenerated
public final class ProfilePublicGalleryFragment_MembersInjector implements MembersInjector<ProfilePublicGalleryFragment> {
  private final Provider<SketchARApi> sketchARApiProvider;

  public ProfilePublicGalleryFragment_MembersInjector(Provider<SketchARApi> sketchARApiProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
  }

  public static MembersInjector<ProfilePublicGalleryFragment> create(
      Provider<SketchARApi> sketchARApiProvider) {
    return new ProfilePublicGalleryFragment_MembersInjector(sketchARApiProvider);
  }

  @Override
  public void injectMembers(ProfilePublicGalleryFragment instance) {
    // No caching here: each injection calls get again, and reuse of one client depends only on the
    // provider's own scope.
    injectSketchARApi(instance, sketchARApiProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.portfolio.ProfilePublicGalleryFragment.sketchARApi")
  public static void injectSketchARApi(ProfilePublicGalleryFragment instance,
      SketchARApi sketchARApi) {
    // Also callable on its own, so a component can pass in an instance it already holds.
    instance.sketchARApi = sketchARApi;
  }
}
