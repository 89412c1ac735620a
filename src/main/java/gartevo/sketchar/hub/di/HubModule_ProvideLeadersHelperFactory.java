/*
 * Builds a LeadersHelper from a LeadersRepository through HubModule.provideLeadersHelper. get asks
 * the repository provider for a value on every call. A repository provider that does not cache
 * therefore rebuilds the repository, with its API client and DAO, each time a helper is requested.
 */
package gartevo.sketchar.hub.di;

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
public final class HubModule_ProvideLeadersHelperFactory implements Factory<LeadersHelper> {
  private final HubModule module;

  private final Provider<LeadersRepository> leadersRepositoryProvider;

  public HubModule_ProvideLeadersHelperFactory(HubModule module,
      Provider<LeadersRepository> leadersRepositoryProvider) {
    this.module = module;
    this.leadersRepositoryProvider = leadersRepositoryProvider;
  }

  @Override
  public LeadersHelper get() {
    return provideLeadersHelper(module, leadersRepositoryProvider.get());
  }

  public static HubModule_ProvideLeadersHelperFactory create(HubModule module,
      Provider<LeadersRepository> leadersRepositoryProvider) {
    return new HubModule_ProvideLeadersHelperFactory(module, leadersRepositoryProvider);
  }

  public static LeadersHelper provideLeadersHelper(HubModule instance,
      LeadersRepository leadersRepository) {
    // A null from the module throws here, but a null repository is passed on unchecked.
    return Preconditions.checkNotNullFromProvides(instance.provideLeadersHelper(leadersRepository));
  }
}
