/*
 * Fills the four dependency fields of an UploadEntryToCollectionWorker using Dagger. The holder is
 * built from four javax.inject providers. injectMembers asks each provider for an object and hands
 * it to a matching static setter, which writes the worker's field directly. The static setters can
 * also be called on their own to set a single field. Nothing is checked for null, and injecting
 * the same worker again simply overwrites all four fields.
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
public final class UploadEntryToCollectionWorker_MembersInjector implements MembersInjector<UploadEntryToCollectionWorker> {
  /**
   * Providers are kept instead of objects, so values are fetched when injection runs, not when
   * this injector is built. Whether two injections get the same instance depends on how each
   * provider is bound.
   */
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<VideoThumbnailHelper> videoThumbnailHelperProvider;

  public UploadEntryToCollectionWorker_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARApi> sketchARApiProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.videoThumbnailHelperProvider = videoThumbnailHelperProvider;
  }

  /**
   * Static factory that does the same as the constructor. All four parameter types differ, so
   * passing the providers in the wrong order fails to compile instead of wiring the wrong one.
   */
  public static MembersInjector<UploadEntryToCollectionWorker> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARApi> sketchARApiProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    return new UploadEntryToCollectionWorker_MembersInjector(sketchARApiKotlinProvider, sketchARApiProvider, analyticsHelperProvider, videoThumbnailHelperProvider);
  }

  @Override
  public void injectMembers(UploadEntryToCollectionWorker instance) {
    // Fields are set in this fixed order, with one get() per provider per call. If a get() throws,
    // the fields before it are already set and the later ones stay untouched.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectVideoThumbnailHelper(instance, videoThumbnailHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.choose.UploadEntryToCollectionWorker.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(UploadEntryToCollectionWorker instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.choose.UploadEntryToCollectionWorker.sketchARApi")
  public static void injectSketchARApi(UploadEntryToCollectionWorker instance,
      SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.choose.UploadEntryToCollectionWorker.analyticsHelper")
  public static void injectAnalyticsHelper(UploadEntryToCollectionWorker instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.choose.UploadEntryToCollectionWorker.videoThumbnailHelper")
  public static void injectVideoThumbnailHelper(UploadEntryToCollectionWorker instance,
      VideoThumbnailHelper videoThumbnailHelper) {
    instance.videoThumbnailHelper = videoThumbnailHelper;
  }
}
