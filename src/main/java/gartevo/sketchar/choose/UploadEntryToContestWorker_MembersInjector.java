/*
 * Supplies an UploadEntryToContestWorker with its two API clients, its analytics helper and its
 * video thumbnail helper through Dagger's members-injection contract. The four providers given at
 * construction are held for the injector's lifetime. Each injectMembers call pulls one object from
 * every provider and passes it to the static setter for that field, which assigns it directly.
 * Because the setters write the fields by name, those fields must stay non-private and in this
 * package, or this class stops compiling.
 */
package gartevo.sketchar.choose;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.draw.gpu.video.VideoThumbnailHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class UploadEntryToContestWorker_MembersInjector implements MembersInjector<UploadEntryToContestWorker> {
  /**
   * Held as providers so that objects are obtained at injection time, which lets one injector
   * serve many worker instances.
   */
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<VideoThumbnailHelper> videoThumbnailHelperProvider;

  public UploadEntryToContestWorker_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARApi> sketchARApiProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.videoThumbnailHelperProvider = videoThumbnailHelperProvider;
  }

  public static MembersInjector<UploadEntryToContestWorker> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARApi> sketchARApiProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    return new UploadEntryToContestWorker_MembersInjector(sketchARApiKotlinProvider, sketchARApiProvider, analyticsHelperProvider, videoThumbnailHelperProvider);
  }

  @Override
  public void injectMembers(UploadEntryToContestWorker instance) {
    // Each provider is asked exactly once per worker, in this order. An exception from a get()
    // leaves the earlier fields set and the rest unassigned.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectVideoThumbnailHelper(instance, videoThumbnailHelperProvider.get());
  }

  /**
   * The annotation records the fully qualified target field. The setter performs a plain
   * assignment, so a null argument simply stores null.
   */
  @InjectedFieldSignature("gartevo.sketchar.choose.UploadEntryToContestWorker.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(UploadEntryToContestWorker instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.choose.UploadEntryToContestWorker.sketchARApi")
  public static void injectSketchARApi(UploadEntryToContestWorker instance,
      SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.choose.UploadEntryToContestWorker.analyticsHelper")
  public static void injectAnalyticsHelper(UploadEntryToContestWorker instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.choose.UploadEntryToContestWorker.videoThumbnailHelper")
  public static void injectVideoThumbnailHelper(UploadEntryToContestWorker instance,
      VideoThumbnailHelper videoThumbnailHelper) {
    instance.videoThumbnailHelper = videoThumbnailHelper;
  }
}
