/*
 * Injects four objects into a CongratsFragment: an AnalyticsTracker, a GrowthPlanCodeHelper and
 * two API services, SketchARApi and SketchARApiKotlin. The constructor and create take the four
 * providers in the same order. injectMembers then takes one value from each provider and passes it
 * to the matching static setter in that order. The injector keeps no state beyond the providers,
 * so one injector can serve many fragments.
 */
package gartevo.sketchar.growthplan;

import gartevo.sketchar.base.GrowthPlanCodeHelper;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CongratsFragment_MembersInjector implements MembersInjector<CongratsFragment> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  // The providers are only stored; none is called until injectMembers runs.
  public CongratsFragment_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.growthPlanCodeHelperProvider = growthPlanCodeHelperProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<CongratsFragment> create(
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    // A static alternative to the constructor that takes identical arguments in identical order.
    return new CongratsFragment_MembersInjector(analyticsHelperProvider, growthPlanCodeHelperProvider, sketchARApiProvider, sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(CongratsFragment instance) {
    // Injection runs step by step and is not undone on failure. For example, if
    // sketchARApiProvider.get() throws, analyticsHelper and growthPlanCodeHelper are already set,
    // while both API fields keep their previous values.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectGrowthPlanCodeHelper(instance, growthPlanCodeHelperProvider.get());
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.CongratsFragment.analyticsHelper")
  public static void injectAnalyticsHelper(CongratsFragment instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.CongratsFragment.growthPlanCodeHelper")
  public static void injectGrowthPlanCodeHelper(CongratsFragment instance,
      GrowthPlanCodeHelper growthPlanCodeHelper) {
    instance.growthPlanCodeHelper = growthPlanCodeHelper;
  }

  // The two API fields are set by separate setters, so the fragment holds both services side by
  // side, and setting one never touches the other.
  @InjectedFieldSignature("gartevo.sketchar.growthplan.CongratsFragment.sketchARApi")
  public static void injectSketchARApi(CongratsFragment instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.CongratsFragment.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(CongratsFragment instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
