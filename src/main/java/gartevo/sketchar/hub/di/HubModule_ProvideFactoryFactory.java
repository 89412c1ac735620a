/*
 * Produces a HubViewModelFactory from eight dependencies through HubModule.provideFactory. The
 * constructor or create stores the module and one provider per dependency. get resolves all eight
 * providers in a fixed order and passes the values to the static provideFactory, which forwards
 * them to the module and throws on a null result. DaggerHubComponent skips the provider form and
 * calls provideFactory with values from its own methods.
 */
package gartevo.sketchar.hub.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.file.SketchaARFileManager;
import gartevo.sketchar.hub.HubViewModelFactory;
import gartevo.sketchar.hub.SuggestedLessonHelper;
import gartevo.sketchar.projects.projects.OpenProjectHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class HubModule_ProvideFactoryFactory implements Factory<HubViewModelFactory> {
  private final HubModule module;

  /**
   * Each provider field is read once per get call, and the factory keeps no built values between
   * calls.
   */
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<LeadersHelper> leadersHelperProvider;

  private final Provider<SuggestedLessonHelper> suggestedLessonHelperProvider;

  private final Provider<SketchARDatabaseHelper> dbProvider;

  private final Provider<SketchaARFileManager> fileProvider;

  private final Provider<OpenProjectHelper> openProjectHelperProvider;

  /**
   * Every parameter type differs from the others, so the compiler rejects a swapped argument. Null
   * providers are not checked here and would fail only when get runs.
   */
  public HubModule_ProvideFactoryFactory(HubModule module,
      Provider<SketchARApi> sketchARApiProvider, Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<LeadersHelper> leadersHelperProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider,
      Provider<SketchARDatabaseHelper> dbProvider, Provider<SketchaARFileManager> fileProvider,
      Provider<OpenProjectHelper> openProjectHelperProvider) {
    this.module = module;
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.leadersHelperProvider = leadersHelperProvider;
    this.suggestedLessonHelperProvider = suggestedLessonHelperProvider;
    this.dbProvider = dbProvider;
    this.fileProvider = fileProvider;
    this.openProjectHelperProvider = openProjectHelperProvider;
  }

  @Override
  public HubViewModelFactory get() {
    // Providers are resolved left to right, as Java evaluates arguments: API clients first,
    // project opener last. An exception from any provider stops the rest, and no factory is built.
    return provideFactory(module, sketchARApiProvider.get(), sketchARApiKotlinProvider.get(), analyticsHelperProvider.get(), leadersHelperProvider.get(), suggestedLessonHelperProvider.get(), dbProvider.get(), fileProvider.get(), openProjectHelperProvider.get());
  }

  /**
   * Does the same as the constructor, giving callers a static entry point.
   */
  public static HubModule_ProvideFactoryFactory create(HubModule module,
      Provider<SketchARApi> sketchARApiProvider, Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<LeadersHelper> leadersHelperProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider,
      Provider<SketchARDatabaseHelper> dbProvider, Provider<SketchaARFileManager> fileProvider,
      Provider<OpenProjectHelper> openProjectHelperProvider) {
    return new HubModule_ProvideFactoryFactory(module, sketchARApiProvider, sketchARApiKotlinProvider, analyticsHelperProvider, leadersHelperProvider, suggestedLessonHelperProvider, dbProvider, fileProvider, openProjectHelperProvider);
  }

  public static HubViewModelFactory provideFactory(HubModule instance, SketchARApi sketchARApi,
      SketchARApiKotlin sketchARApiKotlin, AnalyticsHelper analyticsHelper,
      LeadersHelper leadersHelper, SuggestedLessonHelper suggestedLessonHelper,
      SketchARDatabaseHelper db, SketchaARFileManager file,
      OpenProjectHelper openProjectHelper) {
    // The module receives the values in the same order as this method's parameters. A null return
    // throws from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideFactory(sketchARApi, sketchARApiKotlin, analyticsHelper, leadersHelper, suggestedLessonHelper, db, file, openProjectHelper));
  }
}
