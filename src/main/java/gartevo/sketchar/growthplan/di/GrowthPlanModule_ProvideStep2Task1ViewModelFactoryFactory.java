/*
 * Builds the Step2Task1ViewModelFactory from an analytics helper, a GrowthPlanCodeHelper and a
 * streak helper through GrowthPlanModule.provideStep2Task1ViewModelFactory. Its result is the
 * input that GrowthPlanModule_ProvideStep2Task1ViewModelFactory turns into a Step2Task1ViewModel.
 * The constructor keeps the three providers unresolved, and get() reads each one once per call, in
 * the order analytics, code helper, streak.
 */
package gartevo.sketchar.growthplan.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.growthplan.GrowthPlanCodeHelper;
import gartevo.sketchar.growthplan.step2.task1.Step2Task1ViewModelFactory;
import gartevo.sketchar.hints.streak.StreakHelper;

@ScopeMetadata("gartevo.sketchar.growthplan.di.GrowthPlanScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings(
    value = {
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast",
      "deprecation",
      "nullness:initialization.field.uninitialized"
    }
)
public final class GrowthPlanModule_ProvideStep2Task1ViewModelFactoryFactory implements Factory<Step2Task1ViewModelFactory> {
  // Module instance reused by every get(); all construction goes through its
  // provideStep2Task1ViewModelFactory.
  private final GrowthPlanModule module;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider;

  private final Provider<StreakHelper> streakHelperProvider;

  // Only assigns fields. No provider is touched, so no dependency is created until the first
  // get().
  public GrowthPlanModule_ProvideStep2Task1ViewModelFactoryFactory(GrowthPlanModule module,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    this.module = module;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.growthPlanCodeHelperProvider = growthPlanCodeHelperProvider;
    this.streakHelperProvider = streakHelperProvider;
  }

  // Creates a new factory object on each call unless the module itself returns a shared one; this
  // class does not cache.
  @Override
  public Step2Task1ViewModelFactory get() {
    return provideStep2Task1ViewModelFactory(module, analyticsHelperProvider.get(), growthPlanCodeHelperProvider.get(), streakHelperProvider.get());
  }

  // Static alternative to the constructor, taking the same arguments.
  public static GrowthPlanModule_ProvideStep2Task1ViewModelFactoryFactory create(
      GrowthPlanModule module, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<GrowthPlanCodeHelper> growthPlanCodeHelperProvider,
      Provider<StreakHelper> streakHelperProvider) {
    return new GrowthPlanModule_ProvideStep2Task1ViewModelFactoryFactory(module, analyticsHelperProvider, growthPlanCodeHelperProvider, streakHelperProvider);
  }

  // Takes plain instances, so it can be called directly when the three helpers are already at
  // hand. A null result from the module becomes a NullPointerException.
  public static Step2Task1ViewModelFactory provideStep2Task1ViewModelFactory(GrowthPlanModule instance,
      AnalyticsHelper analyticsHelper, GrowthPlanCodeHelper growthPlanCodeHelper,
      StreakHelper streakHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideStep2Task1ViewModelFactory(analyticsHelper, growthPlanCodeHelper, streakHelper));
  }
}
