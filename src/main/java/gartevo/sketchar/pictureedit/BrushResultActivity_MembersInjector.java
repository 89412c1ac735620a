/*
 * Fills five fields of a BrushResultActivity: two API clients, a video thumbnail helper, a file
 * manager and an analytics helper. The constructor and create keep one provider per field without
 * calling any of them. injectMembers then asks each provider for a value in a fixed order and
 * passes it to a static setter that assigns the matching field directly, so those fields must be
 * reachable from this package. Any setter can be called alone to replace one dependency.
 */
package gartevo.sketchar.pictureedit;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.draw.gpu.video.VideoThumbnailHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class BrushResultActivity_MembersInjector implements MembersInjector<BrushResultActivity> {
  /**
   * There is one provider per injected field; all are final and set once in the constructor.
   */
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<VideoThumbnailHelper> videoThumbnailHelperProvider;

  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Parameters come in the same order injectMembers uses, and each has a distinct type, so passing
   * providers in the wrong order fails to compile.
   */
  public BrushResultActivity_MembersInjector(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.videoThumbnailHelperProvider = videoThumbnailHelperProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BrushResultActivity> create(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Forwards straight to the constructor; it adds no caching or checks.
    return new BrushResultActivity_MembersInjector(sketchARApiProvider, sketchARApiKotlinProvider, videoThumbnailHelperProvider, sketchaARFileManagerProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BrushResultActivity instance) {
    // Values are fetched and assigned one by one, so if a provider throws, fields earlier in this
    // list stay set and later ones keep their old values.
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectVideoThumbnailHelper(instance, videoThumbnailHelperProvider.get());
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * The field is written with no null check, so a null from the caller is stored as is.
   */
  @InjectedFieldSignature("gartevo.sketchar.pictureedit.BrushResultActivity.sketchARApi")
  public static void injectSketchARApi(BrushResultActivity instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.pictureedit.BrushResultActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(BrushResultActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.pictureedit.BrushResultActivity.videoThumbnailHelper")
  public static void injectVideoThumbnailHelper(BrushResultActivity instance,
      VideoThumbnailHelper videoThumbnailHelper) {
    instance.videoThumbnailHelper = videoThumbnailHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.pictureedit.BrushResultActivity.sketchaARFileManager")
  public static void injectSketchaARFileManager(BrushResultActivity instance,
      SketchaARFileManager sketchaARFileManager) {
    instance.sketchaARFileManager = sketchaARFileManager;
  }

  @InjectedFieldSignature("gartevo.sketchar.pictureedit.BrushResultActivity.analyticsHelper")
  public static void injectAnalyticsHelper(BrushResultActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
