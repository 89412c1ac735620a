/*
 * Builds ContestTabViewModel instances from five providers. get() fetches one value from each
 * provider, in the order the constructor expects, and forwards them to newInstance, which always
 * constructs a new view model. The view model takes both the SketchARApi and SketchARApiKotlin
 * services, each fetched from its own provider.
 */
package gartevo.sketchar.contests;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.database.table.SketchARDatabaseHelper;
import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.hints.streak.StreakHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContestTabViewModel_Factory implements Factory<ContestTabViewModel> {
  private final Provider<StreakHelper> streakHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARDatabaseHelper> dbProvider;

  // Its type differs from sketchARApiKotlinProvider, so mixing up the two services in the
  // constructor calls fails to compile instead of passing silently.
  private final Provider<SketchARApi> sketchARApiProvider;

  // Each call fetches values from all five providers and returns a new ContestTabViewModel.
  // Whether the dependencies themselves are shared between view models depends on their own
  // bindings.
  @Override
  public ContestTabViewModel get() {
    return newInstance(streakHelperProvider.get(), sketchARApiKotlinProvider.get(), analyticsHelperProvider.get(), dbProvider.get(), sketchARApiProvider.get());
  }

  public ContestTabViewModel_Factory(Provider<StreakHelper> streakHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> dbProvider, Provider<SketchARApi> sketchARApiProvider) {
    this.streakHelperProvider = streakHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dbProvider = dbProvider;
    this.sketchARApiProvider = sketchARApiProvider;
  }

  public static ContestTabViewModel_Factory create(
      Provider<StreakHelper> streakHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARDatabaseHelper> dbProvider, Provider<SketchARApi> sketchARApiProvider) {
    return new ContestTabViewModel_Factory(streakHelperProvider, sketchARApiKotlinProvider, analyticsHelperProvider, dbProvider, sketchARApiProvider);
  }

  // Used by get(); callers that already hold the dependencies can call it directly and skip the
  // providers.
  public static ContestTabViewModel newInstance(StreakHelper streakHelper,
      SketchARApiKotlin sketchARApiKotlin, AnalyticsHelper analyticsHelper,
      SketchARDatabaseHelper db, SketchARApi sketchARApi) {
    return new ContestTabViewModel(streakHelper, sketchARApiKotlin, analyticsHelper, db, sketchARApi);
  }
}
