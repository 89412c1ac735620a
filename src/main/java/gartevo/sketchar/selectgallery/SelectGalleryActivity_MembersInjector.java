/*
 * Fills four dependency fields of a SelectGalleryActivity from Dagger providers. The providers are
 * stored once at construction. Each injectMembers call pulls one value from every provider and
 * passes it to a static per-field setter, which writes the activity field directly. The static
 * setters can also be called alone to set a single field, for example with a test double.
 */
package gartevo.sketchar.selectgallery;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.ThumbnailGenerator;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
public final class SelectGalleryActivity_MembersInjector implements MembersInjector<SelectGalleryActivity> {
  /**
   * Providers are kept rather than values, so every injection calls get again; whether that
   * returns a shared object depends on the provider.
   */
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<ThumbnailGenerator> videoThumbnailHelperProvider;

  public SelectGalleryActivity_MembersInjector(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ThumbnailGenerator> videoThumbnailHelperProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.videoThumbnailHelperProvider = videoThumbnailHelperProvider;
  }

  /**
   * Argument order mirrors the constructor; since each parameter has a distinct type, a mismatched
   * order fails to compile rather than assigning the wrong field.
   */
  public static MembersInjector<SelectGalleryActivity> create(
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ThumbnailGenerator> videoThumbnailHelperProvider) {
    return new SelectGalleryActivity_MembersInjector(sketchARApiProvider, sketchARApiKotlinProvider, analyticsHelperProvider, videoThumbnailHelperProvider);
  }

  @Override
  public void injectMembers(SelectGalleryActivity instance) {
    // Calls run in this fixed order, one get per provider; a provider that throws stops injection
    // and leaves the later fields unset.
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectVideoThumbnailHelper(instance, videoThumbnailHelperProvider.get());
  }

  /**
   * The string names the activity field this setter writes, so renaming that field means updating
   * both the string and the assignment.
   */
  @InjectedFieldSignature("gartevo.sketchar.selectgallery.SelectGalleryActivity.sketchARApi")
  public static void injectSketchARApi(SelectGalleryActivity instance, SketchARApi sketchARApi) {
    // Direct assignment needs the field to be visible from this class; a null instance throws
    // NullPointerException here.
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.selectgallery.SelectGalleryActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(SelectGalleryActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.selectgallery.SelectGalleryActivity.analyticsHelper")
  public static void injectAnalyticsHelper(SelectGalleryActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.selectgallery.SelectGalleryActivity.videoThumbnailHelper")
  public static void injectVideoThumbnailHelper(SelectGalleryActivity instance,
      ThumbnailGenerator videoThumbnailHelper) {
    instance.videoThumbnailHelper = videoThumbnailHelper;
  }
}
