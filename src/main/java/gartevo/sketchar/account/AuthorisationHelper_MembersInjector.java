/*
 * Sets four dependencies on an AuthorisationHelper: two API clients, an analytics tracker and a
 * GrowthPlanCodeHelper, each taken from its own Dagger provider. injectMembers reads the providers
 * in a fixed order and hands each result to a static setter that writes the matching field; those
 * setters can also be called alone to set one field. The injector holds only providers, so one
 * instance can serve many helpers.
 */
package gartevo.sketchar.account;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.base.GrowthPlanCodeHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
public final class AuthorisationHelper_MembersInjector implements MembersInjector<AuthorisationHelper> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  /**
   * Despite its name, this provider supplies an AnalyticsTracker, and the analyticsHelper field it
   * fills is typed AnalyticsTracker too.
   */
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider;

  public AuthorisationHelper_MembersInjector(Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARApi> sketchARApiProvider, Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.growthPlanCodeHelperProvider = growthPlanCodeHelperProvider;
  }

  public static MembersInjector<AuthorisationHelper> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARApi> sketchARApiProvider, Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider) {
    return new AuthorisationHelper_MembersInjector(sketchARApiKotlinProvider, sketchARApiProvider, analyticsHelperProvider, growthPlanCodeHelperProvider);
  }

  @Override
  public void injectMembers(AuthorisationHelper instance) {
    // The order is sketchARApiKotlin, sketchARApi, analyticsHelper, then growthPlanCodeHelper; a
    // provider that throws stops the sequence, leaving the fields before it assigned and those
    // after it unchanged.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectGrowthPlanCodeHelper(instance, growthPlanCodeHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.account.AuthorisationHelper.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(AuthorisationHelper instance,
      SketchARApiKotlin sketchARApiKotlin) {
    // Assigns without checks: a null value is stored, and calling again overwrites whatever was
    // injected before.
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.account.AuthorisationHelper.sketchARApi")
  public static void injectSketchARApi(AuthorisationHelper instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.account.AuthorisationHelper.analyticsHelper")
  public static void injectAnalyticsHelper(AuthorisationHelper instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.account.AuthorisationHelper.growthPlanCodeHelper")
  public static void injectGrowthPlanCodeHelper(AuthorisationHelper instance,
      GrowthPlanCodeHelper growthPlanCodeHelper) {
    instance.growthPlanCodeHelper = growthPlanCodeHelper;
  }
}
