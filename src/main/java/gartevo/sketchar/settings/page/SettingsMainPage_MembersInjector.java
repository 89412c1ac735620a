/*
 * Dagger member injector for SettingsMainPage. It holds one provider per injected field, and in
 * injectMembers it takes a value from each provider and assigns it straight to the page's
 * package-visible field.
 */
package gartevo.sketchar.settings.page;

import dagger.MembersInjector;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApi;

public final class SettingsMainPage_MembersInjector implements MembersInjector<SettingsMainPage> {
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public SettingsMainPage_MembersInjector(Provider<SketchARApi> sketchARApiProvider,
                                          Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<SettingsMainPage> create(
      Provider<SketchARApi> sketchARApiProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new SettingsMainPage_MembersInjector(sketchARApiProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(SettingsMainPage instance) {
    // The fields are filled in a fixed order, API first and then analytics, with one get() per
    // provider on each injection.
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * These static setters let a component fill a single field without building this injector.
   */
  public static void injectSketchARApi(SettingsMainPage instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  public static void injectAnalyticsHelper(SettingsMainPage instance,
                                           AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
