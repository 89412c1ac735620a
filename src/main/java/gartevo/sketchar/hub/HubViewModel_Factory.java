/*
 * Builds HubViewModel instances from nine providers, one for each constructor argument. The
 * constructor and create only store the providers. Each get call asks every provider for a value
 * and passes the results to newInstance, which calls the HubViewModel constructor, so every call
 * yields a new view model. Whether the helper objects are shared between view models depends on
 * how each provider scopes its value, not on this class. Arguments are matched by position, so the
 * order in get, create and newInstance must follow the HubViewModel constructor exactly.
 */
package gartevo.sketchar.hub;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.base.table.DatabaseHelper;
import gartevo.sketchar.events.AnalyticsTracker;
import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.streak.StreakHelper;
import gartevo.sketchar.projects.projects.OpenProjectHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HubViewModel_Factory implements Factory<HubViewModel> {
  /**
   * Providers are held instead of resolved values, so each dependency is looked up only when get
   * runs, not when the factory is built.
   */
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<LeadersHelper> leadersHelperProvider;

  private final Provider<MediaFileManager> sketchaARFileManagerProvider;

  private final Provider<DatabaseHelper> dbProvider;

  private final Provider<OpenProjectHelper> openProjectHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  private final Provider<SuggestedLessonHelper> suggestedLessonHelperProvider;

  /**
   * Stores the nine providers without calling any of them, so all resolution is deferred to get.
   */
  public HubViewModel_Factory(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<LeadersHelper> leadersHelperProvider,
      Provider<MediaFileManager> sketchaARFileManagerProvider,
      Provider<DatabaseHelper> dbProvider,
      Provider<OpenProjectHelper> openProjectHelperProvider,
      Provider<StreakHelper> streakHelperProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.leadersHelperProvider = leadersHelperProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
    this.dbProvider = dbProvider;
    this.openProjectHelperProvider = openProjectHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
    this.suggestedLessonHelperProvider = suggestedLessonHelperProvider;
  }

  @Override
  public HubViewModel get() {
    // Each provider is queried once per call, left to right in constructor order. If one throws,
    // no HubViewModel is built, and the providers before it have already been asked.
    return newInstance(sketchARApiProvider.get(), sketchARApiKotlinProvider.get(), analyticsHelperProvider.get(), leadersHelperProvider.get(), sketchaARFileManagerProvider.get(), dbProvider.get(), openProjectHelperProvider.get(), streakHelperProvider.get(), suggestedLessonHelperProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor. It does no caching, so two calls
   * give two independent factories.
   */
  public static HubViewModel_Factory create(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<LeadersHelper> leadersHelperProvider,
      Provider<MediaFileManager> sketchaARFileManagerProvider,
      Provider<DatabaseHelper> dbProvider,
      Provider<OpenProjectHelper> openProjectHelperProvider,
      Provider<StreakHelper> streakHelperProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider) {
    return new HubViewModel_Factory(sketchARApiProvider, sketchARApiKotlinProvider, analyticsHelperProvider, leadersHelperProvider, sketchaARFileManagerProvider, dbProvider, openProjectHelperProvider, streakHelperProvider, suggestedLessonHelperProvider);
  }

  /**
   * Builds the view model from dependencies the caller has already resolved, skipping the
   * providers entirely.
   */
  public static HubViewModel newInstance(SketchARApi sketchARApi,
      SketchARApiKotlin sketchARApiKotlin, AnalyticsTracker analyticsHelper,
      LeadersHelper leadersHelper, MediaFileManager sketchaARFileManager,
      DatabaseHelper db, OpenProjectHelper openProjectHelper, StreakHelper streakHelper,
      SuggestedLessonHelper suggestedLessonHelper) {
    return new HubViewModel(sketchARApi, sketchARApiKotlin, analyticsHelper, leadersHelper, sketchaARFileManager, db, openProjectHelper, streakHelper, suggestedLessonHelper);
  }
}
