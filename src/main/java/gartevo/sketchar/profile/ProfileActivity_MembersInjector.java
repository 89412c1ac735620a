/*
 * Sets the two injected fields of a ProfileActivity, reading each provider once per injectMembers
 * call. It first sets the base activity's API field through BaseBaseActivity_MembersInjector, then
 * the activity's own sketchARApi.
 */
package gartevo.sketchar.profile;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  public ProfileActivity_MembersInjector(Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SketchARApi> sketchARApiProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.sketchARApiProvider = sketchARApiProvider;
  }

  /**
   * Returns a new injector on each call. The providers are stored and read only when injectMembers
   * runs.
   */
  public static MembersInjector<ProfileActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SketchARApi> sketchARApiProvider) {
    return new ProfileActivity_MembersInjector(sketchARApiKotlinBaseProvider, sketchARApiProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // The base field is set first, so the inherited part of the activity is filled before its own
    // field.
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    injectSketchARApi(instance, sketchARApiProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.ProfileActivity.sketchARApi")
  public static void injectSketchARApi(ProfileActivity instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }
}
