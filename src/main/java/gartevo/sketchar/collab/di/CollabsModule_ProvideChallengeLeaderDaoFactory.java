/*
 * Dagger factory for ChallengeLeaderDao, which CollabsModule obtains from the app-wide
 * AppComponent rather than from the activity. get() pulls the AppComponent from its provider and
 * forwards it to the static provideChallengeLeaderDao. That method wraps the module call in
 * checkNotNullFromProvides, so a null DAO fails at once with NullPointerException.
 * ChallengeLeaderDao is also one of the two inputs that
 * CollabsModule_ProvideLeadersRepositoryFactory takes.
 */
package gartevo.sketchar.collab.di;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollabsModule_ProvideChallengeLeaderDaoFactory implements Factory<ChallengeLeaderDao> {
  private final CollabsModule module;

  private final Provider<AppComponent> appComponentProvider;

  public CollabsModule_ProvideChallengeLeaderDaoFactory(CollabsModule module,
      Provider<AppComponent> appComponentProvider) {
    this.module = module;
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public ChallengeLeaderDao get() {
    // There is no caching here, so each get() asks the module for a DAO again.
    return provideChallengeLeaderDao(module, appComponentProvider.get());
  }

  public static CollabsModule_ProvideChallengeLeaderDaoFactory create(CollabsModule module,
      Provider<AppComponent> appComponentProvider) {
    return new CollabsModule_ProvideChallengeLeaderDaoFactory(module, appComponentProvider);
  }

  public static ChallengeLeaderDao provideChallengeLeaderDao(CollabsModule instance,
      AppComponent appComponent) {
    return Preconditions.checkNotNullFromProvides(instance.provideChallengeLeaderDao(appComponent));
  }
}
