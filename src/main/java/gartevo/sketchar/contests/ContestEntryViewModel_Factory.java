/*
 * Builds ContestEntryViewModel instances for Dagger from five providers held since construction.
 * Each call to get() asks every provider for a value, in the order the constructor expects, and
 * passes them to newInstance. newInstance calls the constructor with new, so every get() returns a
 * distinct view model even when the dependencies it receives are shared.
 */
package gartevo.sketchar.contests;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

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
    "rawtypes"
})
public final class ContestEntryViewModel_Factory implements Factory<ContestEntryViewModel> {
  private final Provider<SketchARApiKotlin> sketchARApiProvider;

  private final Provider<StarsHelper> starsHelperProvider;

  private final Provider<DataUpdateEventBus> dataUpdateEventBusProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> databaseHelperProvider;

  // The provider calls happen here rather than in the constructor, so dependencies are resolved
  // only when a view model is requested, once per view model created.
  @Override
  public ContestEntryViewModel get() {
    return newInstance(sketchARApiProvider.get(), starsHelperProvider.get(), dataUpdateEventBusProvider.get(), analyticsHelperProvider.get(), databaseHelperProvider.get());
  }

  public ContestEntryViewModel_Factory(Provider<SketchARApiKotlin> sketchARApiProvider,
      Provider<StarsHelper> starsHelperProvider,
      Provider<DataUpdateEventBus> dataUpdateEventBusProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> databaseHelperProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.starsHelperProvider = starsHelperProvider;
    this.dataUpdateEventBusProvider = dataUpdateEventBusProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  // Returns a new factory on each call. Argument order must line up with the constructor, since
  // all five parameters are positional.
  public static ContestEntryViewModel_Factory create(
      Provider<SketchARApiKotlin> sketchARApiProvider, Provider<StarsHelper> starsHelperProvider,
      Provider<DataUpdateEventBus> dataUpdateEventBusProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> databaseHelperProvider) {
    return new ContestEntryViewModel_Factory(sketchARApiProvider, starsHelperProvider, dataUpdateEventBusProvider, analyticsHelperProvider, databaseHelperProvider);
  }

  // Lets callers that already hold the dependencies build the view model without providers. The
  // argument order mirrors the ContestEntryViewModel constructor.
  public static ContestEntryViewModel newInstance(SketchARApiKotlin sketchARApi,
      StarsHelper starsHelper, DataUpdateEventBus dataUpdateEventBus,
      AnalyticsHelper analyticsHelper, SketchARDatabaseHelper databaseHelper) {
    return new ContestEntryViewModel(sketchARApi, starsHelper, dataUpdateEventBus, analyticsHelper, databaseHelper);
  }
}
