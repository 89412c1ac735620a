/*
 * Combines the Kotlin API client and the ChallengeLeaderDao into a LeadersRepository through
 * HubModule.provideLeadersRepository. The instance stores the module and one provider per input.
 * get resolves the API client first, then the DAO, and hands both to the static
 * provideLeadersRepository, which forwards them and throws on a null result. DaggerHubComponent
 * uses the static method and feeds it from its sketchARApiKotlin and challengeLeaderDao methods.
 */
package gartevo.sketchar.hub.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.data.ChallengeLeaderDao;
import gartevo.sketchar.contests.data.LeadersRepository;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class HubModule_ProvideLeadersRepositoryFactory implements Factory<LeadersRepository> {
  private final HubModule module;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<ChallengeLeaderDao> challengeLeaderDaoProvider;

  public HubModule_ProvideLeadersRepositoryFactory(HubModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ChallengeLeaderDao> challengeLeaderDaoProvider) {
    this.module = module;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.challengeLeaderDaoProvider = challengeLeaderDaoProvider;
  }

  @Override
  public LeadersRepository get() {
    // The API client provider runs before the DAO provider; if it throws, the DAO is never
    // requested.
    return provideLeadersRepository(module, sketchARApiKotlinProvider.get(), challengeLeaderDaoProvider.get());
  }

  public static HubModule_ProvideLeadersRepositoryFactory create(HubModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ChallengeLeaderDao> challengeLeaderDaoProvider) {
    return new HubModule_ProvideLeadersRepositoryFactory(module, sketchARApiKotlinProvider, challengeLeaderDaoProvider);
  }

  public static LeadersRepository provideLeadersRepository(HubModule instance,
      SketchARApiKotlin sketchARApiKotlin, ChallengeLeaderDao challengeLeaderDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideLeadersRepository(sketchARApiKotlin, challengeLeaderDao));
  }
}
