/*
 * Completes a ContestEntryActivity by setting four fields: two API clients, an analytics helper
 * and a stars helper. The constructor stores four providers, and injectMembers draws one value
 * from each. Each value goes to a static setter that assigns the field directly, so the activity's
 * fields must stay reachable from this class's package. Calling injectMembers again replaces every
 * field with whatever the providers return at that moment.
 */
package gartevo.sketchar.contests;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.profile.stars.StarsHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class ContestEntryActivity_MembersInjector implements MembersInjector<ContestEntryActivity> {
  /**
   * Providers instead of objects, so lookup is put off until injectMembers runs.
   */
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<StarsHelper> starsHelperProvider;

  public ContestEntryActivity_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARApi> sketchARApiProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<StarsHelper> starsHelperProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.starsHelperProvider = starsHelperProvider;
  }

  /**
   * Same as the constructor. All four parameter types differ, so a misordered call fails to
   * compile instead of wiring the wrong provider.
   */
  public static MembersInjector<ContestEntryActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SketchARApi> sketchARApiProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<StarsHelper> starsHelperProvider) {
    return new ContestEntryActivity_MembersInjector(sketchARApiKotlinProvider, sketchARApiProvider, analyticsHelperProvider, starsHelperProvider);
  }

  @Override
  public void injectMembers(ContestEntryActivity instance) {
    // Fixed order: Kotlin API client, API client, analytics, stars. An exception from any get()
    // stops the sequence with the earlier fields already written.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectStarsHelper(instance, starsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.contests.ContestEntryActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(ContestEntryActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.contests.ContestEntryActivity.sketchARApi")
  public static void injectSketchARApi(ContestEntryActivity instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.contests.ContestEntryActivity.analyticsHelper")
  public static void injectAnalyticsHelper(ContestEntryActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  /**
   * A plain assignment with no null check, so passing null stores null in starsHelper.
   */
  @InjectedFieldSignature("gartevo.sketchar.contests.ContestEntryActivity.starsHelper")
  public static void injectStarsHelper(ContestEntryActivity instance, StarsHelper starsHelper) {
    instance.starsHelper = starsHelper;
  }
}
