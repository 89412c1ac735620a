/*
 * Fills the dependency fields of an already created HubActivity using Dagger's member-injection
 * contract. Seven Provider objects are captured at construction, either directly or through
 * create. Each injectMembers call then asks every provider for a value and hands it to a matching
 * static inject method, which assigns one field on the activity. The static methods keep no state
 * and can also be called alone to set a single field, so the providers are the only thing shared
 * between calls.
 */
package gartevo.sketchar;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.base.GrowthPlanCodeHelper;
import gartevo.sketchar.hints.streak.StreakHelper;
import gartevo.sketchar.main.banner.BannersAdaptyHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

/**
 * The qualifier list is empty, so none of the seven dependencies is marked by a qualifier
 * annotation and each is matched by its type alone.
 */
@QualifierMetadata({
  
})
@DaggerGenerated
public final class HubActivity_MembersInjector implements MembersInjector<HubActivity> {
  // The provider is held rather than resolved at once, so every injectMembers call fetches from it
  // again. Whether that yields a fresh or a shared SketchARApi depends on how the provider was
  // bound.
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider;

  private final Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider;

  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  // Stores the providers without calling them, so no dependency is created until injectMembers
  // runs. The argument order matches the field order and the order used by create.
  public HubActivity_MembersInjector(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider,
      Provider<StreakHelper> streakHelperProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.bannersAdaptyHelperProvider = bannersAdaptyHelperProvider;
    this.growthPlanCodeHelperProvider = growthPlanCodeHelperProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
    this.streakHelperProvider = streakHelperProvider;
  }

  // This static factory takes the same parameters in the same order as the constructor and only
  // forwards them.
  public static MembersInjector<HubActivity> create(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BannersAdaptyHelper> bannersAdaptyHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider,
      Provider<StreakHelper> streakHelperProvider) {
    return new HubActivity_MembersInjector(sketchARApiProvider, sketchARApiKotlinProvider, analyticsHelperProvider, bannersAdaptyHelperProvider, growthPlanCodeHelperProvider, sketchaARFileManagerProvider, streakHelperProvider);
  }

  @Override
  public void injectMembers(HubActivity instance) {
    // Fetches and assigns one dependency at a time in the order listed. If a provider throws, the
    // fields set before it stay set and the later ones are left as they were.
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectBannersAdaptyHelper(instance, bannersAdaptyHelperProvider.get());
    injectGrowthPlanCodeHelper(instance, growthPlanCodeHelperProvider.get());
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
    injectStreakHelper(instance, streakHelperProvider.get());
  }

  // The annotation records the fully qualified target field. The direct assignment below needs
  // that field to be reachable from this package, so it cannot be private.
  @InjectedFieldSignature("gartevo.sketchar.HubActivity.sketchARApi")
  public static void injectSketchARApi(HubActivity instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.HubActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(HubActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.HubActivity.analyticsHelper")
  public static void injectAnalyticsHelper(HubActivity instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.HubActivity.bannersAdaptyHelper")
  public static void injectBannersAdaptyHelper(HubActivity instance,
      BannersAdaptyHelper bannersAdaptyHelper) {
    instance.bannersAdaptyHelper = bannersAdaptyHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.HubActivity.growthPlanCodeHelper")
  public static void injectGrowthPlanCodeHelper(HubActivity instance,
      GrowthPlanCodeHelper growthPlanCodeHelper) {
    instance.growthPlanCodeHelper = growthPlanCodeHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.HubActivity.sketchaARFileManager")
  public static void injectSketchaARFileManager(HubActivity instance,
      SketchaARFileManager sketchaARFileManager) {
    instance.sketchaARFileManager = sketchaARFileManager;
  }

  @InjectedFieldSignature("gartevo.sketchar.HubActivity.streakHelper")
  public static void injectStreakHelper(HubActivity instance, StreakHelper streakHelper) {
    instance.streakHelper = streakHelper;
  }
}
