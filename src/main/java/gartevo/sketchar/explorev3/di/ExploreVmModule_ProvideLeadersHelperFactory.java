/*
 * Supplies a LeadersHelper by passing a LeadersRepository to ExploreVmModule.provideLeadersHelper
 * and rejecting a null result. In DaggerExploreComponent the repository comes from the sibling
 * repository provider, and this helper then feeds the view model factory. The instance form defers
 * fetching the repository until get().
 */
package gartevo.sketchar.explorev3.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.contests.data.LeadersRepository;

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
public final class ExploreVmModule_ProvideLeadersHelperFactory implements Factory<LeadersHelper> {
  private final ExploreVmModule module;

  private final Provider<LeadersRepository> leadersRepositoryProvider;

  public ExploreVmModule_ProvideLeadersHelperFactory(ExploreVmModule module,
      Provider<LeadersRepository> leadersRepositoryProvider) {
    this.module = module;
    this.leadersRepositoryProvider = leadersRepositoryProvider;
  }

  @Override
  public LeadersHelper get() {
    // The repository is requested afresh on each call, so every helper built this way gets
    // whatever instance the repository provider yields at that moment.
    return provideLeadersHelper(module, leadersRepositoryProvider.get());
  }

  public static ExploreVmModule_ProvideLeadersHelperFactory create(ExploreVmModule module,
      Provider<LeadersRepository> leadersRepositoryProvider) {
    return new ExploreVmModule_ProvideLeadersHelperFactory(module, leadersRepositoryProvider);
  }

  public static LeadersHelper provideLeadersHelper(ExploreVmModule instance,
      LeadersRepository leadersRepository) {
    // A null helper from the module is turned into a NullPointerException here instead of reaching
    // the view model factory.
    return Preconditions.checkNotNullFromProvides(instance.provideLeadersHelper(leadersRepository));
  }
}
