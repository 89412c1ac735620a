/*
 * Supplies a LeadersHelper that ContestVmModule builds from a LeadersRepository. The repository
 * provider is resolved on every get, so each request calls the module again with whatever
 * repository that provider returns.
 */
package gartevo.sketchar.contests.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.contests.data.LeadersRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContestVmModule_ProvideLeadersHelperFactory implements Factory<LeadersHelper> {
  private final ContestVmModule module;

  private final Provider<LeadersRepository> leadersRepositoryProvider;

  public ContestVmModule_ProvideLeadersHelperFactory(ContestVmModule module,
      Provider<LeadersRepository> leadersRepositoryProvider) {
    this.module = module;
    this.leadersRepositoryProvider = leadersRepositoryProvider;
  }

  @Override
  public LeadersHelper get() {
    return provideLeadersHelper(module, leadersRepositoryProvider.get());
  }

  public static ContestVmModule_ProvideLeadersHelperFactory create(ContestVmModule module,
      Provider<LeadersRepository> leadersRepositoryProvider) {
    return new ContestVmModule_ProvideLeadersHelperFactory(module, leadersRepositoryProvider);
  }

  public static LeadersHelper provideLeadersHelper(ContestVmModule instance,
      LeadersRepository repository) {
    // A null from the module becomes a NullPointerException instead of a null binding.
    return Preconditions.checkNotNullFromProvides(instance.provideLeadersHelper(repository));
  }
}
