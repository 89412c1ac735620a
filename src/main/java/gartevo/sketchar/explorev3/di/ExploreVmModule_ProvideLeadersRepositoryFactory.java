/*
 * Builds a LeadersRepository from a SketchARApiKotlin client and a ChallengeLeaderDao by calling
 * ExploreVmModule.provideLeadersRepository and rejecting a null result. In DaggerExploreComponent
 * both inputs come from the AppComponent through their own module providers, and the repository is
 * then wrapped by the leaders helper provider. The instance form holds two Providers and resolves
 * both on each get().
 */
package gartevo.sketchar.explorev3.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.data.ChallengeLeaderDao;
import gartevo.sketchar.contests.data.LeadersRepository;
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
public final class ExploreVmModule_ProvideLeadersRepositoryFactory implements Factory<LeadersRepository> {
  private final ExploreVmModule module;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<ChallengeLeaderDao> challengeLeaderDaoProvider;

  public ExploreVmModule_ProvideLeadersRepositoryFactory(ExploreVmModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ChallengeLeaderDao> challengeLeaderDaoProvider) {
    this.module = module;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.challengeLeaderDaoProvider = challengeLeaderDaoProvider;
  }

  @Override
  public LeadersRepository get() {
    // The Kotlin client is resolved before the DAO, and both are resolved before the module runs.
    // If the first provider throws, the DAO is never requested.
    return provideLeadersRepository(module, sketchARApiKotlinProvider.get(), challengeLeaderDaoProvider.get());
  }

  public static ExploreVmModule_ProvideLeadersRepositoryFactory create(ExploreVmModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ChallengeLeaderDao> challengeLeaderDaoProvider) {
    // The parameter order is client then DAO, matching the constructor and the static provide
    // method.
    return new ExploreVmModule_ProvideLeadersRepositoryFactory(module, sketchARApiKotlinProvider, challengeLeaderDaoProvider);
  }

  public static LeadersRepository provideLeadersRepository(ExploreVmModule instance,
      SketchARApiKotlin sketchARApiKotlin, ChallengeLeaderDao challengeLeaderDao) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so the
    // helper never wraps a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideLeadersRepository(sketchARApiKotlin, challengeLeaderDao));
  }
}
