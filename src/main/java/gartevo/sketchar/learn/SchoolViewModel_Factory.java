/*
 * Builds SchoolViewModel instances from six providers covering the Application, two API types,
 * analytics, the database helper and the suggested lesson helper. The constructor and create only
 * store the providers. get asks each provider for a value in constructor order and passes the
 * values to newInstance, which calls the SchoolViewModel constructor. The parameter lists must
 * stay aligned with that constructor because arguments are matched by position.
 */
package gartevo.sketchar.learn;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.hub.SuggestedLessonHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SchoolViewModel_Factory implements Factory<SchoolViewModel> {
  /**
   * The view model receives the Application object, which lives as long as the process, rather
   * than a shorter-lived context.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> databaseProvider;

  private final Provider<SuggestedLessonHelper> suggestedLessonHelperProvider;

  public SchoolViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> databaseProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.databaseProvider = databaseProvider;
    this.suggestedLessonHelperProvider = suggestedLessonHelperProvider;
  }

  @Override
  public SchoolViewModel get() {
    // One value per provider per call. Nothing is cached here, so each get builds a new
    // SchoolViewModel.
    return newInstance(applicationProvider.get(), sketchARApiProvider.get(), sketchARApiKotlinProvider.get(), analyticsHelperProvider.get(), databaseProvider.get(), suggestedLessonHelperProvider.get());
  }

  public static SchoolViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> databaseProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider) {
    // Static equivalent of the constructor with no caching, so repeated calls give separate
    // factories.
    return new SchoolViewModel_Factory(applicationProvider, sketchARApiProvider, sketchARApiKotlinProvider, analyticsHelperProvider, databaseProvider, suggestedLessonHelperProvider);
  }

  public static SchoolViewModel newInstance(Application application, SketchARApi sketchARApi,
      SketchARApiKotlin sketchARApiKotlin, AnalyticsHelper analyticsHelper,
      SketchARDatabaseHelper database, SuggestedLessonHelper suggestedLessonHelper) {
    // Lets a caller that already holds the six dependencies build the view model without going
    // through providers.
    return new SchoolViewModel(application, sketchARApi, sketchARApiKotlin, analyticsHelper, database, suggestedLessonHelper);
  }
}
