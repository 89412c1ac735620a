/*
 * Sets three dependency fields of a CameraActivity from Dagger providers stored at construction.
 * injectMembers takes one value from each provider in turn and passes it to a static setter that
 * assigns the field directly. The analytics value lands in a field named eventTracker, not
 * analyticsHelper, so setter names do not always match field names.
 */
package gartevo.sketchar.selectgallery.camera;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
public final class CameraActivity_MembersInjector implements MembersInjector<CameraActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  /**
   * Parameter order differs from the SelectGalleryActivity injector, but all three types are
   * distinct, so the compiler catches a swapped argument.
   */
  public CameraActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<CameraActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new CameraActivity_MembersInjector(analyticsHelperProvider, sketchARApiProvider, sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(CameraActivity instance) {
    // One get per provider per call, in this order; an exception from any provider leaves the
    // remaining fields unassigned.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  /**
   * The string records the field actually written, eventTracker; keep it and the assignment below
   * in step if that field is renamed.
   */
  @InjectedFieldSignature("gartevo.sketchar.selectgallery.camera.CameraActivity.eventTracker")
  public static void injectAnalyticsHelper(CameraActivity instance, AnalyticsHelper analyticsHelper) {
    instance.eventTracker = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.selectgallery.camera.CameraActivity.sketchARApi")
  public static void injectSketchARApi(CameraActivity instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.selectgallery.camera.CameraActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(CameraActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    // A null instance throws NullPointerException at this assignment.
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
