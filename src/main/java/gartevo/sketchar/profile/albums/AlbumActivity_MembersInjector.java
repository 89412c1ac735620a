/*
 * Supplies an AlbumActivity with two dependencies, a SketchARApi and an AnalyticsTracker, each
 * from its own Provider held since construction. injectMembers reads each provider once and passes
 * the values to two static setters that write the fields directly, so those fields must be visible
 * from this package. Either setter can also be called alone to replace one field without touching
 * the other.
 */
package gartevo.sketchar.profile.albums;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.server.service.SketchARApi;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlbumActivity_MembersInjector implements MembersInjector<AlbumActivity> {
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  public AlbumActivity_MembersInjector(
      Provider<SketchARApi> sketchARApiProvider,
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<AlbumActivity> create(Provider<SketchARApi> sketchARApiProvider,
      Provider<AnalyticsTracker> analyticsHelperProvider) {
    return new AlbumActivity_MembersInjector(sketchARApiProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(AlbumActivity instance) {
    // The API field is set before the analytics field. If this first get throws, the call changes
    // neither field.
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.albums.AlbumActivity.analyticsHelper")
  public static void injectAnalyticsHelper(AlbumActivity instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.albums.AlbumActivity.sketchARApi")
  public static void injectSketchARApi(AlbumActivity instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }
}
