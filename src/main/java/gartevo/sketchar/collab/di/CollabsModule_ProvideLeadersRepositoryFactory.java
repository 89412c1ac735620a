/*
 * Dagger factory for LeadersRepository, which CollabsModule builds from the SketchARApiKotlin
 * service and a ChallengeLeaderDao. The chain runs from the AppComponent to ChallengeLeaderDao,
 * then to this repository, and then to LeadersHelper. get() resolves the API first, then the DAO,
 * and passes both to the static provideLeadersRepository. There, checkNotNullFromProvides turns a
 * null module result into a NullPointerException.
 */
package gartevo.sketchar.collab.di;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollabsModule_ProvideLeadersRepositoryFactory implements Factory<LeadersRepository> {
  private final CollabsModule module;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  // The DAO comes from CollabsModule_ProvideChallengeLeaderDaoFactory's binding, which reads it
  // from the AppComponent.
  private final Provider<ChallengeLeaderDao> challengeLeaderDaoProvider;

  public CollabsModule_ProvideLeadersRepositoryFactory(CollabsModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ChallengeLeaderDao> challengeLeaderDaoProvider) {
    this.module = module;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.challengeLeaderDaoProvider = challengeLeaderDaoProvider;
  }

  @Override
  public LeadersRepository get() {
    // The API service is resolved before the DAO. If the API provider throws, the DAO is never
    // requested.
    return provideLeadersRepository(module, sketchARApiKotlinProvider.get(), challengeLeaderDaoProvider.get());
  }

  public static CollabsModule_ProvideLeadersRepositoryFactory create(CollabsModule module,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<ChallengeLeaderDao> challengeLeaderDaoProvider) {
    return new CollabsModule_ProvideLeadersRepositoryFactory(module, sketchARApiKotlinProvider, challengeLeaderDaoProvider);
  }

  // This is static so a component holding both values can call the module without the providers.
  public static LeadersRepository provideLeadersRepository(CollabsModule instance,
      SketchARApiKotlin sketchARApiKotlin, ChallengeLeaderDao challengeLeaderDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideLeadersRepository(sketchARApiKotlin, challengeLeaderDao));
  }
}
