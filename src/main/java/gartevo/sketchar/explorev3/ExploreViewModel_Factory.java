/*
 * Builds ExploreViewModel through its constructor from seven dependencies: a streak helper, both
 * API clients, analytics, the database helper, the leaders helper and the data-update event bus.
 * The factory only stores providers. get resolves all seven in constructor order and forwards them
 * to newInstance, which calls new. Nothing is cached, so each get returns a separate view model,
 * and resolving the providers may itself create their dependencies.
 */
package gartevo.sketchar.explorev3;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.events.DataUpdateEventBus;
import gartevo.sketchar.hints.streak.StreakHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExploreViewModel_Factory implements Factory<ExploreViewModel> {
  private final Provider<StreakHelper> streakHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  // Provides the database helper; the field is named after the constructor parameter db rather
  // than after its type.
  private final Provider<SketchARDatabaseHelper> dbProvider;

  // SketchARApi and SketchARApiKotlin are distinct types, so these two providers cannot be swapped
  // by mistake the way same-typed ones could.
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<LeadersHelper> leadersHelperProvider;

  private final Provider<DataUpdateEventBus> dataUpdateEventBusProvider;

  public ExploreViewModel_Factory(Provider<StreakHelper> streakHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> dbProvider, Provider<SketchARApi> sketchARApiProvider,
      Provider<LeadersHelper> leadersHelperProvider,
      Provider<DataUpdateEventBus> dataUpdateEventBusProvider) {
    this.streakHelperProvider = streakHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dbProvider = dbProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.leadersHelperProvider = leadersHelperProvider;
    this.dataUpdateEventBusProvider = dataUpdateEventBusProvider;
  }

  @Override
  public ExploreViewModel get() {
    // Providers are resolved left to right in this argument list. If any get() throws, the later
    // ones are never called and no view model is built.
    return newInstance(streakHelperProvider.get(), sketchARApiKotlinProvider.get(), analyticsHelperProvider.get(), dbProvider.get(), sketchARApiProvider.get(), leadersHelperProvider.get(), dataUpdateEventBusProvider.get());
  }

  public static ExploreViewModel_Factory create(Provider<StreakHelper> streakHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> dbProvider, Provider<SketchARApi> sketchARApiProvider,
      Provider<LeadersHelper> leadersHelperProvider,
      Provider<DataUpdateEventBus> dataUpdateEventBusProvider) {
    return new ExploreViewModel_Factory(streakHelperProvider, sketchARApiKotlinProvider, analyticsHelperProvider, dbProvider, sketchARApiProvider, leadersHelperProvider, dataUpdateEventBusProvider);
  }

  // The parameter order mirrors the ExploreViewModel constructor. All seven types differ, so
  // putting the arguments in a different order than the constructor fails to compile instead of
  // wiring the wrong object.
  public static ExploreViewModel newInstance(StreakHelper streakHelper,
      SketchARApiKotlin sketchARApiKotlin, AnalyticsHelper analyticsHelper,
      SketchARDatabaseHelper db, SketchARApi sketchARApi, LeadersHelper leadersHelper,
      DataUpdateEventBus dataUpdateEventBus) {
    return new ExploreViewModel(streakHelper, sketchARApiKotlin, analyticsHelper, db, sketchARApi, leadersHelper, dataUpdateEventBus);
  }
}
