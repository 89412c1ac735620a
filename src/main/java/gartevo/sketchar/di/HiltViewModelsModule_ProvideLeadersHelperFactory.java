/*
 * Supplies a LeadersHelper to Dagger by taking a LeadersRepository from its provider and passing
 * it to the HiltViewModelsModule singleton. The Singleton scope metadata describes the binding,
 * but this factory keeps no instance of its own.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.contests.data.LeadersRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltViewModelsModule_ProvideLeadersHelperFactory implements Factory<LeadersHelper> {
  // Read again on every get(), so each call uses whatever repository the provider returns at that
  // moment.
  private final Provider<LeadersRepository> leadersRepositoryProvider;

  public HiltViewModelsModule_ProvideLeadersHelperFactory(
      Provider<LeadersRepository> leadersRepositoryProvider) {
    this.leadersRepositoryProvider = leadersRepositoryProvider;
  }

  @Override
  public LeadersHelper get() {
    return provideLeadersHelper(leadersRepositoryProvider.get());
  }

  public static HiltViewModelsModule_ProvideLeadersHelperFactory create(
      Provider<LeadersRepository> leadersRepositoryProvider) {
    return new HiltViewModelsModule_ProvideLeadersHelperFactory(leadersRepositoryProvider);
  }

  public static LeadersHelper provideLeadersHelper(LeadersRepository leadersRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never hands back null.
    return Preconditions.checkNotNullFromProvides(HiltViewModelsModule.INSTANCE.provideLeadersHelper(leadersRepository));
  }
}
