/*
 * Dagger factory for LeadersHelper, which CollabsModule wraps around a LeadersRepository. The
 * repository it consumes is the type CollabsModule_ProvideLeadersRepositoryFactory yields, and the
 * helper it returns is one of the inputs to CollabsModule_ProvideCollabViewModelFactoryFactory.
 * get() resolves the repository on each call and forwards it to the static provideLeadersHelper,
 * which rejects a null result with NullPointerException.
 */
package gartevo.sketchar.collab.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.contests.data.LeadersRepository;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CollabsModule_ProvideLeadersHelperFactory implements Factory<LeadersHelper> {
  private final CollabsModule module;

  private final Provider<LeadersRepository> leadersRepositoryProvider;

  public CollabsModule_ProvideLeadersHelperFactory(CollabsModule module,
      Provider<LeadersRepository> leadersRepositoryProvider) {
    this.module = module;
    this.leadersRepositoryProvider = leadersRepositoryProvider;
  }

  @Override
  public LeadersHelper get() {
    // Resolving the repository here can in turn resolve its API service and DAO, so one get() may
    // build the whole leaders chain.
    return provideLeadersHelper(module, leadersRepositoryProvider.get());
  }

  public static CollabsModule_ProvideLeadersHelperFactory create(CollabsModule module,
      Provider<LeadersRepository> leadersRepositoryProvider) {
    return new CollabsModule_ProvideLeadersHelperFactory(module, leadersRepositoryProvider);
  }

  public static LeadersHelper provideLeadersHelper(CollabsModule instance,
      LeadersRepository leadersRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideLeadersHelper(leadersRepository));
  }
}
