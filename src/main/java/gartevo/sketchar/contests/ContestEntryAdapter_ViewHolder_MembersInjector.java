/*
 * Injects the ViewHolder nested in ContestEntryAdapter with an API client and an analytics helper.
 * injectMembers takes one object from each of the two providers and assigns it through the
 * matching static setter, which writes the holder's field directly. The setters can also be called
 * alone.
 */
package gartevo.sketchar.contests;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.ContestEntryAdapter.ViewHolder;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApi;

@QualifierMetadata
@DaggerGenerated
public final class ContestEntryAdapter_ViewHolder_MembersInjector implements MembersInjector<ViewHolder> {
  /**
   * One injector holding these two providers can inject every holder, and each holder gets its own
   * get() calls.
   */
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public ContestEntryAdapter_ViewHolder_MembersInjector(Provider<SketchARApi> sketchARApiProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<ViewHolder> create(Provider<SketchARApi> sketchARApiProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new ContestEntryAdapter_ViewHolder_MembersInjector(sketchARApiProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(ViewHolder instance) {
    // The API client is set first, then the analytics helper. Nothing is cached here between
    // holders.
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.contests.ContestEntryAdapter.ViewHolder.sketchARApi")
  public static void injectSketchARApi(ViewHolder instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.contests.ContestEntryAdapter.ViewHolder.analyticsHelper")
  public static void injectAnalyticsHelper(ViewHolder instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
