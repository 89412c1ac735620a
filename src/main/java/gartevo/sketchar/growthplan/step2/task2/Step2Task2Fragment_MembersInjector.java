/*
 * Sets the analyticsHelper and viewModel fields on a Step2Task2Fragment that has already been
 * constructed. injectMembers calls get() once on each of the two providers and hands each result
 * to a static setter that assigns the field directly. These writes happen from this package, so
 * the fragment fields cannot be made private.
 */
package gartevo.sketchar.growthplan.step2.task2;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;

@QualifierMetadata
@DaggerGenerated
public final class Step2Task2Fragment_MembersInjector implements MembersInjector<Step2Task2Fragment> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<Step2Task2ViewModel> viewModelProvider;

  public Step2Task2Fragment_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<Step2Task2ViewModel> viewModelProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<Step2Task2Fragment> create(
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<Step2Task2ViewModel> viewModelProvider) {
    return new Step2Task2Fragment_MembersInjector(analyticsHelperProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(Step2Task2Fragment instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.step2.task2.Step2Task2Fragment.analyticsHelper")
  public static void injectAnalyticsHelper(Step2Task2Fragment instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.step2.task2.Step2Task2Fragment.viewModel")
  public static void injectViewModel(Step2Task2Fragment instance, Step2Task2ViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
