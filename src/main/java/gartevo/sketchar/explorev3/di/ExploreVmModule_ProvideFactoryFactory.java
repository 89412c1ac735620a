/*
 * Builds the ExploreViewModelFactory from eight inputs: Application, the two API clients, the
 * analytics helper, the database helper, the streak helper, the leaders helper and the event bus.
 * It does so by calling ExploreVmModule.provideFactory and rejecting a null result.
 * DaggerExploreComponent calls the static provideFactory with values from its own accessors. The
 * instance form keeps one Provider per input and resolves them all on each get().
 */
package gartevo.sketchar.explorev3.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.events.DataUpdateEventBus;
import gartevo.sketchar.explorev3.ExploreViewModelFactory;
import gartevo.sketchar.hints.streak.StreakHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ExploreVmModule_ProvideFactoryFactory implements Factory<ExploreViewModelFactory> {
  private final ExploreVmModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  // Provider for the database helper; it fills the db argument of provideFactory.
  private final Provider<SketchARDatabaseHelper> dbProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  // In the component graph this input itself depends on LeadersRepository, so obtaining it pulls
  // in the Kotlin client and the DAO.
  private final Provider<LeadersHelper> leadersHelperProvider;

  private final Provider<DataUpdateEventBus> dataUpdateEventBusProvider;

  // Stores the providers without calling them, so building this object triggers none of the
  // dependencies.
  public ExploreVmModule_ProvideFactoryFactory(ExploreVmModule module,
      Provider<Application> applicationProvider, Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<SketchARDatabaseHelper> dbProvider,
      Provider<StreakHelper> streakHelperProvider, Provider<LeadersHelper> leadersHelperProvider,
      Provider<DataUpdateEventBus> dataUpdateEventBusProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dbProvider = dbProvider;
    this.streakHelperProvider = streakHelperProvider;
    this.leadersHelperProvider = leadersHelperProvider;
    this.dataUpdateEventBusProvider = dataUpdateEventBusProvider;
  }

  @Override
  public ExploreViewModelFactory get() {
    // All eight providers are resolved in parameter order before the module runs, even if the
    // module ends up not using some of them. If any provider throws, the module method is never
    // reached.
    return provideFactory(module, applicationProvider.get(), sketchARApiProvider.get(), sketchARApiKotlinProvider.get(), analyticsHelperProvider.get(), dbProvider.get(), streakHelperProvider.get(), leadersHelperProvider.get(), dataUpdateEventBusProvider.get());
  }

  public static ExploreVmModule_ProvideFactoryFactory create(ExploreVmModule module,
      Provider<Application> applicationProvider, Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<SketchARDatabaseHelper> dbProvider,
      Provider<StreakHelper> streakHelperProvider, Provider<LeadersHelper> leadersHelperProvider,
      Provider<DataUpdateEventBus> dataUpdateEventBusProvider) {
    // The argument order is positional and must match the constructor exactly; two providers of
    // the same type in swapped places would compile only if their types matched.
    return new ExploreVmModule_ProvideFactoryFactory(module, applicationProvider, sketchARApiProvider, sketchARApiKotlinProvider, analyticsHelperProvider, dbProvider, streakHelperProvider, leadersHelperProvider, dataUpdateEventBusProvider);
  }

  public static ExploreViewModelFactory provideFactory(ExploreVmModule instance,
      Application application, SketchARApi sketchARApi, SketchARApiKotlin sketchARApiKotlin,
      AnalyticsHelper analyticsHelper, SketchARDatabaseHelper db, StreakHelper streakHelper,
      LeadersHelper leadersHelper, DataUpdateEventBus dataUpdateEventBus) {
    // The module receives the eight values in the order shown. A null factory from the module
    // becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFactory(application, sketchARApi, sketchARApiKotlin, analyticsHelper, db, streakHelper, leadersHelper, dataUpdateEventBus));
  }
}
