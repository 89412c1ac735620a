/*
 * Assigns the analytics and video-thumbnail helpers to an existing RecordVideoHelper. Providers
 * are stored when the injector is built, through the constructor or create. injectMembers resolves
 * each provider and routes the result through a static setter that writes the matching field.
 * Nothing is checked here, so whatever the providers return, null included, ends up in the fields.
 */
package gartevo.sketchar.draw.gpu.video;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RecordVideoHelper_MembersInjector implements MembersInjector<RecordVideoHelper> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<VideoThumbnailHelper> videoThumbnailHelperProvider;

  public RecordVideoHelper_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.videoThumbnailHelperProvider = videoThumbnailHelperProvider;
  }

  public static MembersInjector<RecordVideoHelper> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    return new RecordVideoHelper_MembersInjector(analyticsHelperProvider, videoThumbnailHelperProvider);
  }

  @Override
  public void injectMembers(RecordVideoHelper instance) {
    // The two assignments always run in this order, but neither setter reads the other field, so
    // the order does not change the result.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectVideoThumbnailHelper(instance, videoThumbnailHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.draw.gpu.video.RecordVideoHelper.analyticsHelper")
  public static void injectAnalyticsHelper(RecordVideoHelper instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  // Public and static so the field can be set without building an injector. The field must be
  // reachable from this package.
  @InjectedFieldSignature("gartevo.sketchar.draw.gpu.video.RecordVideoHelper.videoThumbnailHelper")
  public static void injectVideoThumbnailHelper(RecordVideoHelper instance,
      VideoThumbnailHelper videoThumbnailHelper) {
    instance.videoThumbnailHelper = videoThumbnailHelper;
  }
}
