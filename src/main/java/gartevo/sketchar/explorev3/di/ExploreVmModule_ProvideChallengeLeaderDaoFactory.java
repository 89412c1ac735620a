/*
 * Supplies a ChallengeLeaderDao by handing an AppComponent to
 * ExploreVmModule.provideChallengeLeaderDao and rejecting a null result. The static method is what
 * DaggerExploreComponent uses when it builds the leaders repository. The instance form defers
 * reading the AppComponent until get().
 */
package gartevo.sketchar.explorev3.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.data.ChallengeLeaderDao;
import gartevo.sketchar.di.AppComponent;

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
public final class ExploreVmModule_ProvideChallengeLeaderDaoFactory implements Factory<ChallengeLeaderDao> {
  private final ExploreVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ExploreVmModule_ProvideChallengeLeaderDaoFactory(ExploreVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public ChallengeLeaderDao get() {
    // The provider is read on each call and nothing is stored, so repeated calls go back to the
    // module each time.
    return provideChallengeLeaderDao(module, appComponentProvider.get());
  }

  public static ExploreVmModule_ProvideChallengeLeaderDaoFactory create(ExploreVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ExploreVmModule_ProvideChallengeLeaderDaoFactory(module, appComponentProvider);
  }

  public static ChallengeLeaderDao provideChallengeLeaderDao(ExploreVmModule instance,
      AppComponent appComponent) {
    // A null return from the module becomes a NullPointerException here rather than a null DAO
    // further down the chain.
    return Preconditions.checkNotNullFromProvides(instance.provideChallengeLeaderDao(appComponent));
  }
}
