/*
 * Builds a LeadersRepository from the SketchARApiKotlin client and a ChallengeLeaderDao. Each get
 * resolves both providers and calls ContestVmModule.provideLeadersRepository. The result is
 * checked for null and is not cached.
 */
package gartevo.sketchar.contests.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.data.ChallengeLeaderDao;
import gartevo.sketchar.contests.data.LeadersRepository;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContestVmModule_ProvideLeadersRepositoryFactory implements Factory<LeadersRepository> {
  private final ContestVmModule module;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  // Resolved in get rather than in the constructor, so creating this factory does not obtain a
  // DAO.
  private final Provider<ChallengeLeaderDao> challengeLeaderDaoProvider;

  public ContestVmModule_ProvideLeadersRepositoryFactory(ContestVmModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ChallengeLeaderDao> challengeLeaderDaoProvider) {
    this.module = module;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.challengeLeaderDaoProvider = challengeLeaderDaoProvider;
  }

  @Override
  public LeadersRepository get() {
    return provideLeadersRepository(module, sketchARApiKotlinProvider.get(), challengeLeaderDaoProvider.get());
  }

  public static ContestVmModule_ProvideLeadersRepositoryFactory create(ContestVmModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ChallengeLeaderDao> challengeLeaderDaoProvider) {
    return new ContestVmModule_ProvideLeadersRepositoryFactory(module, sketchARApiKotlinProvider, challengeLeaderDaoProvider);
  }

  // A static entry point that takes ready instances. It throws NullPointerException if the module
  // returns null.
  public static LeadersRepository provideLeadersRepository(ContestVmModule instance,
      SketchARApiKotlin apiKotlin, ChallengeLeaderDao dao) {
    return Preconditions.checkNotNullFromProvides(instance.provideLeadersRepository(apiKotlin, dao));
  }
}
