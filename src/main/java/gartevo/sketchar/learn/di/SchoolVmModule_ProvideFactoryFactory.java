/*
 * Supplies the SchoolViewModelFactory, which SchoolVmModule assembles from six dependencies:
 * Application, both server APIs, analytics, database helper and suggested-lesson helper. Each
 * dependency comes in as its own Provider, so the instance form resolves all six only when get()
 * runs. DaggerSchoolComponent skips the Providers and calls the static provideFactory with
 * concrete values.
 */
package gartevo.sketchar.learn.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.hub.SuggestedLessonHelper;
import gartevo.sketchar.learn.SchoolViewModelFactory;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SchoolVmModule_ProvideFactoryFactory implements Factory<SchoolViewModelFactory> {
  /**
   * Receives the six dependency values in provideFactory and builds the factory from them.
   */
  private final SchoolVmModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> dbProvider;

  private final Provider<SuggestedLessonHelper> suggestedLessonHelperProvider;

  /**
   * The six Providers are only stored here. None is queried until get(), so building this object
   * triggers no work in them.
   */
  public SchoolVmModule_ProvideFactoryFactory(SchoolVmModule module,
      Provider<Application> applicationProvider, Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<SketchARDatabaseHelper> dbProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dbProvider = dbProvider;
    this.suggestedLessonHelperProvider = suggestedLessonHelperProvider;
  }

  @Override
  public SchoolViewModelFactory get() {
    // The Providers are resolved left to right in parameter order, from application through the
    // suggested-lesson helper. A failure in an earlier Provider stops the later ones from being
    // queried.
    return provideFactory(module, applicationProvider.get(), sketchARApiProvider.get(), sketchARApiKotlinProvider.get(), analyticsHelperProvider.get(), dbProvider.get(), suggestedLessonHelperProvider.get());
  }

  public static SchoolVmModule_ProvideFactoryFactory create(SchoolVmModule module,
      Provider<Application> applicationProvider, Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<SketchARDatabaseHelper> dbProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider) {
    return new SchoolVmModule_ProvideFactoryFactory(module, applicationProvider, sketchARApiProvider, sketchARApiKotlinProvider, analyticsHelperProvider, dbProvider, suggestedLessonHelperProvider);
  }

  public static SchoolViewModelFactory provideFactory(SchoolVmModule module,
      Application application, SketchARApi sketchARApi, SketchARApiKotlin sketchARApiKotlin,
      AnalyticsHelper analyticsHelper, SketchARDatabaseHelper db,
      SuggestedLessonHelper suggestedLessonHelper) {
    // The module's result is checked for null and a NullPointerException is thrown if it is
    // missing. Without this check a null factory would reach provideViewModel, which then obtains
    // the school view model with it.
    return Preconditions.checkNotNullFromProvides(module.provideFactory(application, sketchARApi, sketchARApiKotlin, analyticsHelper, db, suggestedLessonHelper));
  }
}
