/*
 * Builds ContestViewModel objects for Dagger from three providers. get() draws an API client, a
 * Kotlin API client and a leaders helper and passes them to newInstance, which calls the view
 * model's constructor. No instance is stored, so each get() yields a new view model.
 */
package gartevo.sketchar.contests;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContestViewModel_Factory implements Factory<ContestViewModel> {
  /**
   * The constructor arguments run repository, repositoryKotlin, leadersHelper, matching the order
   * of these fields.
   */
  private final Provider<SketchARApi> repositoryProvider;

  private final Provider<SketchARApiKotlin> repositoryKotlinProvider;

  private final Provider<LeadersHelper> leadersHelperProvider;

  public ContestViewModel_Factory(Provider<SketchARApi> repositoryProvider,
      Provider<SketchARApiKotlin> repositoryKotlinProvider,
      Provider<LeadersHelper> leadersHelperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.repositoryKotlinProvider = repositoryKotlinProvider;
    this.leadersHelperProvider = leadersHelperProvider;
  }

  @Override
  public ContestViewModel get() {
    return newInstance(repositoryProvider.get(), repositoryKotlinProvider.get(), leadersHelperProvider.get());
  }

  public static ContestViewModel_Factory create(Provider<SketchARApi> repositoryProvider,
      Provider<SketchARApiKotlin> repositoryKotlinProvider,
      Provider<LeadersHelper> leadersHelperProvider) {
    return new ContestViewModel_Factory(repositoryProvider, repositoryKotlinProvider, leadersHelperProvider);
  }

  /**
   * Static, so callers that already hold the three objects can build a view model without any
   * providers.
   */
  public static ContestViewModel newInstance(SketchARApi repository,
      SketchARApiKotlin repositoryKotlin, LeadersHelper leadersHelper) {
    return new ContestViewModel(repository, repositoryKotlin, leadersHelper);
  }
}
