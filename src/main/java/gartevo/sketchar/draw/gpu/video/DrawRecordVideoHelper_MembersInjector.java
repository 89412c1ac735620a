/*
 * Fills the two injected fields of DrawRecordVideoHelper through Dagger's MembersInjector. The
 * providers are held from construction, and each injectMembers call fetches a value from both
 * providers and assigns it to the public fields. Whether that value is a new instance depends on
 * the provider. The static inject methods let callers assign one field directly.
 */
package gartevo.sketchar.draw.gpu.video;

import dagger.MembersInjector;

import javax.inject.Provider;

import gartevo.sketchar.base.VideoThumbnailHelper;
import gartevo.sketchar.events.AnalyticsHelper;

public final class DrawRecordVideoHelper_MembersInjector implements MembersInjector<DrawRecordVideoHelper> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<VideoThumbnailHelper> videoThumbnailHelperProvider;

  public DrawRecordVideoHelper_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.videoThumbnailHelperProvider = videoThumbnailHelperProvider;
  }

  public static MembersInjector<DrawRecordVideoHelper> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    return new DrawRecordVideoHelper_MembersInjector(
        analyticsHelperProvider, videoThumbnailHelperProvider);
  }

  /**
   * Must run before recording starts, since starting and stopping use both fields.
   */
  @Override
  public void injectMembers(DrawRecordVideoHelper instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectVideoThumbnailHelper(instance, videoThumbnailHelperProvider.get());
  }

  public static void injectAnalyticsHelper(
      DrawRecordVideoHelper instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  /**
   * The field is declared as ThumbnailGenerator, so this assignment requires VideoThumbnailHelper
   * to be a subtype of it.
   */
  public static void injectVideoThumbnailHelper(
      DrawRecordVideoHelper instance,
      VideoThumbnailHelper videoThumbnailHelper) {
    instance.videoThumbnailHelper = videoThumbnailHelper;
  }
}
