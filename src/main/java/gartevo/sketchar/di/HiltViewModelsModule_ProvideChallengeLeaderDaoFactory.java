/*
 * Supplies ChallengeLeaderDao from HiltViewModelsModule.INSTANCE.provideChallengeLeaderDao through
 * a stateless Dagger Factory. get() and the static provideChallengeLeaderDao share the same path
 * and throw NullPointerException if the module returns null.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.contests.data.ChallengeLeaderDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltViewModelsModule_ProvideChallengeLeaderDaoFactory implements Factory<ChallengeLeaderDao> {
  @Override
  public ChallengeLeaderDao get() {
    return provideChallengeLeaderDao();
  }

  // Returns the single lazily built factory from InstanceHolder.
  public static HiltViewModelsModule_ProvideChallengeLeaderDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChallengeLeaderDao provideChallengeLeaderDao() {
    // Unlike the HiltDaggerBridge factories, the source here is HiltViewModelsModule's INSTANCE.
    return Preconditions.checkNotNullFromProvides(HiltViewModelsModule.INSTANCE.provideChallengeLeaderDao());
  }

  private static final class InstanceHolder {
    private static final HiltViewModelsModule_ProvideChallengeLeaderDaoFactory INSTANCE = new HiltViewModelsModule_ProvideChallengeLeaderDaoFactory();
  }
}
