/*
 * Injects a WhereToPostActivity with an analytics helper and an API client. It pulls one object
 * from each stored provider and writes it into the matching activity field. The two static setters
 * can be used alone to set a single field. They do no checks, so a null instance throws
 * NullPointerException.
 */
package gartevo.sketchar.choose;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class WhereToPostActivity_MembersInjector implements MembersInjector<WhereToPostActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public WhereToPostActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  /**
   * Static factory doing the same as the constructor, with the analytics provider first.
   */
  public static MembersInjector<WhereToPostActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new WhereToPostActivity_MembersInjector(analyticsHelperProvider, sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(WhereToPostActivity instance) {
    // The analytics helper is assigned first, then the API client. If the first get() fails, both
    // fields stay unset.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.choose.WhereToPostActivity.analyticsHelper")
  public static void injectAnalyticsHelper(WhereToPostActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.choose.WhereToPostActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(WhereToPostActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
