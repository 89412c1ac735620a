/*
 * Injects a SketchesActivity in two steps. First, the SketchARApiKotlin dependency is set through
 * BaseBaseActivity_MembersInjector. Then the activity's own analyticsHelper field is set through
 * injectAnalyticsHelper. Each provider is queried once per injectMembers call, and both writes are
 * plain assignments with no checks.
 */
package gartevo.sketchar.sketches;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class SketchesActivity_MembersInjector implements MembersInjector<SketchesActivity> {
  /**
   * Feeds the base injector's setter rather than a setter of this class.
   */
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public SketchesActivity_MembersInjector(Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<SketchesActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new SketchesActivity_MembersInjector(sketchARApiKotlinBaseProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(SketchesActivity instance) {
    // This value goes first, through the base injector's static setter, instead of being assigned
    // here.
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.sketches.SketchesActivity.analyticsHelper")
  public static void injectAnalyticsHelper(SketchesActivity instance,
      AnalyticsHelper analyticsHelper) {
    // Direct field write; injectMembers calls it only after the base injection above has finished.
    instance.analyticsHelper = analyticsHelper;
  }
}
