/*
 * Fills the injectable fields of a DrawBaseActivity that already exists, taking each value from
 * its own Provider rather than through a constructor. The constructor and the static create method
 * only store seven providers. injectMembers then pulls one value from each provider and hands it
 * to a static inject method that assigns a single field. It sets the field handled by
 * BaseBaseActivity_MembersInjector before the six DrawBaseActivity fields. Values are fetched on
 * every injectMembers call, so the provider passed in decides how long each dependency lives.
 */
package gartevo.sketchar.draw;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.draw.gpu.video.VideoThumbnailHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.base.GrowthPlanCodeHelper;
import gartevo.sketchar.hints.streak.StreakHelper;
import gartevo.sketchar.projects.projects.SaveProjectHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DrawBaseActivity_MembersInjector implements MembersInjector<DrawBaseActivity> {
  // Supplies the SketchARApiKotlin value for the field set through
  // BaseBaseActivity_MembersInjector. It is kept apart from sketchARApiKotlinProvider even though
  // both have the same type, so the two fields get the same object or different ones depending on
  // what each provider returns.
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  private final Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider;

  private final Provider<SaveProjectHelper> saveProjectHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<VideoThumbnailHelper> videoThumbnailHelperProvider;

  public DrawBaseActivity_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<StreakHelper> streakHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<SaveProjectHelper> saveProjectHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
    this.growthPlanCodeHelperProvider = growthPlanCodeHelperProvider;
    this.saveProjectHelperProvider = saveProjectHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.videoThumbnailHelperProvider = videoThumbnailHelperProvider;
  }

  // Does the same as calling the constructor. The argument order must match it exactly: two
  // parameters share the SketchARApiKotlin type, so swapping them would still compile and would
  // fill the wrong fields.
  public static MembersInjector<DrawBaseActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<StreakHelper> streakHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<SaveProjectHelper> saveProjectHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    return new DrawBaseActivity_MembersInjector(sketchARApiKotlinBaseProvider, analyticsHelperProvider, streakHelperProvider, growthPlanCodeHelperProvider, saveProjectHelperProvider, sketchARApiKotlinProvider, videoThumbnailHelperProvider);
  }

  @Override
  public void injectMembers(DrawBaseActivity instance) {
    // The field handled by BaseBaseActivity_MembersInjector is set first, ahead of the six
    // DrawBaseActivity fields. Each get() here may build a new object or return a shared one, as
    // the provider decides.
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectStreakHelper(instance, streakHelperProvider.get());
    injectGrowthPlanCodeHelper(instance, growthPlanCodeHelperProvider.get());
    injectSaveProjectHelper(instance, saveProjectHelperProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectVideoThumbnailHelper(instance, videoThumbnailHelperProvider.get());
  }

  // Each static inject method writes one field directly with no null check, so a null argument is
  // stored as is. The target field must be visible from this package, and the annotation names the
  // field being written.
  @InjectedFieldSignature("gartevo.sketchar.draw.DrawBaseActivity.analyticsHelper")
  public static void injectAnalyticsHelper(DrawBaseActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.draw.DrawBaseActivity.streakHelper")
  public static void injectStreakHelper(DrawBaseActivity instance, StreakHelper streakHelper) {
    instance.streakHelper = streakHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.draw.DrawBaseActivity.growthPlanCodeHelper")
  public static void injectGrowthPlanCodeHelper(DrawBaseActivity instance,
      GrowthPlanCodeHelper growthPlanCodeHelper) {
    instance.growthPlanCodeHelper = growthPlanCodeHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.draw.DrawBaseActivity.saveProjectHelper")
  public static void injectSaveProjectHelper(DrawBaseActivity instance,
      SaveProjectHelper saveProjectHelper) {
    instance.saveProjectHelper = saveProjectHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.draw.DrawBaseActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(DrawBaseActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.draw.DrawBaseActivity.videoThumbnailHelper")
  public static void injectVideoThumbnailHelper(DrawBaseActivity instance,
      VideoThumbnailHelper videoThumbnailHelper) {
    instance.videoThumbnailHelper = videoThumbnailHelper;
  }
}
