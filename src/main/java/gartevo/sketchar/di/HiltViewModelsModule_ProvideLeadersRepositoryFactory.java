/*
 * Builds a LeadersRepository for Dagger from the SketchARApiKotlin service and the
 * ChallengeLeaderDao. get() resolves both providers and passes them to provideLeadersRepository,
 * which delegates to HiltViewModelsModule.INSTANCE and rejects a null result. Callers can go
 * through the providers with create() and get(), or call the static method with instances they
 * already hold.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.data.ChallengeLeaderDao;
import gartevo.sketchar.contests.data.LeadersRepository;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltViewModelsModule_ProvideLeadersRepositoryFactory implements Factory<LeadersRepository> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<ChallengeLeaderDao> challengeLeaderDaoProvider;

  public HiltViewModelsModule_ProvideLeadersRepositoryFactory(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ChallengeLeaderDao> challengeLeaderDaoProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.challengeLeaderDaoProvider = challengeLeaderDaoProvider;
  }

  @Override
  public LeadersRepository get() {
    // Java evaluates arguments left to right, so the API provider is resolved before the DAO
    // provider on every call, and nothing is cached here.
    return provideLeadersRepository(sketchARApiKotlinProvider.get(), challengeLeaderDaoProvider.get());
  }

  public static HiltViewModelsModule_ProvideLeadersRepositoryFactory create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ChallengeLeaderDao> challengeLeaderDaoProvider) {
    return new HiltViewModelsModule_ProvideLeadersRepositoryFactory(sketchARApiKotlinProvider, challengeLeaderDaoProvider);
  }

  // Usable without a factory instance when both dependencies are already at hand; a null return
  // from the module becomes a NullPointerException.
  public static LeadersRepository provideLeadersRepository(SketchARApiKotlin sketchARApi,
      ChallengeLeaderDao challengeLeaderDao) {
    return Preconditions.checkNotNullFromProvides(HiltViewModelsModule.INSTANCE.provideLeadersRepository(sketchARApi, challengeLeaderDao));
  }
}
