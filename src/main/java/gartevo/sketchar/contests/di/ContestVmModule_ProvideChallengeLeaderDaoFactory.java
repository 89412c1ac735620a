/*
 * Supplies a ChallengeLeaderDao by passing the AppComponent from its provider to ContestVmModule.
 * No instance is cached: each get resolves the component and calls the module again.
 */
package gartevo.sketchar.contests.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.data.ChallengeLeaderDao;
import gartevo.sketchar.di.AppComponent;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContestVmModule_ProvideChallengeLeaderDaoFactory implements Factory<ChallengeLeaderDao> {
  private final ContestVmModule module;

  private final Provider<AppComponent> appComponentProvider;

  public ContestVmModule_ProvideChallengeLeaderDaoFactory(ContestVmModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public ChallengeLeaderDao get() {
    return provideChallengeLeaderDao(module, appComponentProvider.get());
  }

  public static ContestVmModule_ProvideChallengeLeaderDaoFactory create(ContestVmModule module,
      Provider<AppComponent> appComponentProvider) {
    return new ContestVmModule_ProvideChallengeLeaderDaoFactory(module, appComponentProvider);
  }

  public static ChallengeLeaderDao provideChallengeLeaderDao(ContestVmModule instance,
      AppComponent component) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideChallengeLeaderDao(component));
  }
}
