/*
 * Fills three fields of a CreateAlbumActivity: sketchARApi with a SketchARApi, sketchARApiKotlin
 * with a SketchARApiKotlin, and analyticsHelper with an AnalyticsTracker. Each value comes from
 * its own Provider, passed to the constructor in that order, and the create factory takes the same
 * three arguments in the same order. injectMembers reads each provider once per call and hands the
 * values to public static setters that assign the fields directly, so any one field can also be
 * set alone.
 */
package gartevo.sketchar.profile.albums;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateAlbumActivity_MembersInjector implements MembersInjector<CreateAlbumActivity> {
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  public CreateAlbumActivity_MembersInjector(
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<CreateAlbumActivity> create(
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    return new CreateAlbumActivity_MembersInjector(sketchARApiProvider, sketchARApiKotlinProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(CreateAlbumActivity instance) {
    // Fields are filled in the listed order, API first and analytics last. If a provider's get
    // throws, the fields set before it keep their new values and the later ones stay as they were.
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.albums.CreateAlbumActivity.analyticsHelper")
  public static void injectAnalyticsHelper(CreateAlbumActivity instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.albums.CreateAlbumActivity.sketchARApi")
  public static void injectSketchARApi(CreateAlbumActivity instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.albums.CreateAlbumActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(CreateAlbumActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
