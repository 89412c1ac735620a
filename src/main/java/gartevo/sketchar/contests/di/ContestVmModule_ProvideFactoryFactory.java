/*
 * Builds a ContestViewModelFactory from three dependencies: the SketchARApi, the SketchARApiKotlin
 * client and a LeadersHelper. Each get resolves all three providers in that order, passes them to
 * ContestVmModule.provideFactory and checks that the result is not null. Nothing is cached here,
 * so any sharing of instances depends on how the given providers behave.
 */
package gartevo.sketchar.contests.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.contests.ContestViewModelFactory;
import gartevo.sketchar.contests.LeadersHelper;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContestVmModule_ProvideFactoryFactory implements Factory<ContestViewModelFactory> {
  private final ContestVmModule module;

  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<LeadersHelper> leadersHelperProvider;

  public ContestVmModule_ProvideFactoryFactory(ContestVmModule module,
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<LeadersHelper> leadersHelperProvider) {
    this.module = module;
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.leadersHelperProvider = leadersHelperProvider;
  }

  @Override
  public ContestViewModelFactory get() {
    // The provider order matches the parameter order of provideFactory. Swapping api and apiKotlin
    // would not compile, because their types differ.
    return provideFactory(module, sketchARApiProvider.get(), sketchARApiKotlinProvider.get(), leadersHelperProvider.get());
  }

  public static ContestVmModule_ProvideFactoryFactory create(ContestVmModule module,
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<LeadersHelper> leadersHelperProvider) {
    return new ContestVmModule_ProvideFactoryFactory(module, sketchARApiProvider, sketchARApiKotlinProvider, leadersHelperProvider);
  }

  // A static form that callers with ready instances can use without a factory object. It throws
  // NullPointerException if the module returns null.
  public static ContestViewModelFactory provideFactory(ContestVmModule instance, SketchARApi api,
      SketchARApiKotlin apiKotlin, LeadersHelper helper) {
    return Preconditions.checkNotNullFromProvides(instance.provideFactory(api, apiKotlin, helper));
  }
}
