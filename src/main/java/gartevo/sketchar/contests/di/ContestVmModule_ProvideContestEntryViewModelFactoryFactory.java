/*
 * Builds a ContestEntryViewModelFactory from five collaborators: the API client, StarsHelper,
 * DataUpdateEventBus, AnalyticsHelper and the database helper. It resolves each one from its
 * provider and passes them to ContestVmModule.provideContestEntryViewModelFactory. Construction
 * only records the providers, so dependency lookup waits until get. Nothing is cached here, so
 * every get call resolves all five providers again and invokes the module method once more.
 */
package gartevo.sketchar.contests.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.ContestEntryViewModelFactory;
import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.events.DataUpdateEventBus;
import gartevo.sketchar.profile.stars.StarsHelper;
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
public final class ContestVmModule_ProvideContestEntryViewModelFactoryFactory implements Factory<ContestEntryViewModelFactory> {
  private final ContestVmModule module;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<StarsHelper> starsHelperProvider;

  private final Provider<DataUpdateEventBus> dataUpdateEventBusProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> databaseHelperProvider;

  // The providers are held, not their values, so a provider that returns a new object each time
  // yields new collaborators on every get.
  public ContestVmModule_ProvideContestEntryViewModelFactoryFactory(ContestVmModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<StarsHelper> starsHelperProvider,
      Provider<DataUpdateEventBus> dataUpdateEventBusProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.starsHelperProvider = starsHelperProvider;
    this.dataUpdateEventBusProvider = dataUpdateEventBusProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public ContestEntryViewModelFactory get() {
    // Providers are queried left to right, from the API client first to the database helper last.
    // An exception from any one stops the later providers from being asked and keeps the module
    // method from running.
    return provideContestEntryViewModelFactory(module, sketchARApiKotlinProvider.get(), starsHelperProvider.get(), dataUpdateEventBusProvider.get(), analyticsHelperProvider.get(), databaseHelperProvider.get());
  }

  public static ContestVmModule_ProvideContestEntryViewModelFactoryFactory create(ContestVmModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<StarsHelper> starsHelperProvider,
      Provider<DataUpdateEventBus> dataUpdateEventBusProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> databaseHelperProvider) {
    return new ContestVmModule_ProvideContestEntryViewModelFactoryFactory(module, sketchARApiKotlinProvider, starsHelperProvider, dataUpdateEventBusProvider, analyticsHelperProvider, databaseHelperProvider);
  }

  // Static entry point that get shares. Passing already-built collaborators here skips the
  // providers entirely, though the null check on the module's return still applies.
  public static ContestEntryViewModelFactory provideContestEntryViewModelFactory(
      ContestVmModule instance, SketchARApiKotlin sketchARApiKotlin, StarsHelper starsHelper,
      DataUpdateEventBus dataUpdateEventBus, AnalyticsHelper analyticsHelper,
      SketchARDatabaseHelper databaseHelper) {
    // checkNotNullFromProvides throws NullPointerException if provideContestEntryViewModelFactory
    // returns null, so callers never receive null from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideContestEntryViewModelFactory(sketchARApiKotlin, starsHelper, dataUpdateEventBus, analyticsHelper, databaseHelper));
  }
}
