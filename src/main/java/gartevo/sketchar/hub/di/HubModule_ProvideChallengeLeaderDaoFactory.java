/*
 * Lets HubModule.provideChallengeLeaderDao serve as a provider of ChallengeLeaderDao. The instance
 * holds the module and an AppComponent provider, and get reads a fresh AppComponent and delegates
 * to the static method. DaggerHubComponent uses that static method when it builds the leaders
 * repository.
 */
package gartevo.sketchar.hub.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.data.ChallengeLeaderDao;
import gartevo.sketchar.di.AppComponent;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class HubModule_ProvideChallengeLeaderDaoFactory implements Factory<ChallengeLeaderDao> {
  private final HubModule module;

  private final Provider<AppComponent> appComponentProvider;

  public HubModule_ProvideChallengeLeaderDaoFactory(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public ChallengeLeaderDao get() {
    return provideChallengeLeaderDao(module, appComponentProvider.get());
  }

  public static HubModule_ProvideChallengeLeaderDaoFactory create(HubModule module,
      Provider<AppComponent> appComponentProvider) {
    return new HubModule_ProvideChallengeLeaderDaoFactory(module, appComponentProvider);
  }

  public static ChallengeLeaderDao provideChallengeLeaderDao(HubModule instance,
      AppComponent appComponent) {
    // A null from the module makes this throw instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.provideChallengeLeaderDao(appComponent));
  }
}
