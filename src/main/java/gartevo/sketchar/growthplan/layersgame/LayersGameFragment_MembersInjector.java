/*
 * Fills a LayersGameFragment's analyticsHelper and viewModel fields from two providers.
 * injectMembers resolves both providers on each call and writes the values through static setters
 * that assign the fields directly. As a result, those fields must be visible within this package.
 */
package gartevo.sketchar.growthplan.layersgame;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsTracker;

@DaggerGenerated
@QualifierMetadata
public final class LayersGameFragment_MembersInjector implements MembersInjector<LayersGameFragment> {
  private final Provider<AnalyticsTracker> analyticsHelperProvider;

  private final Provider<LayersGameViewModel> viewModelProvider;

  public LayersGameFragment_MembersInjector(Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<LayersGameViewModel> viewModelProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LayersGameFragment> create(
      Provider<AnalyticsTracker> analyticsHelperProvider,
      Provider<LayersGameViewModel> viewModelProvider) {
    return new LayersGameFragment_MembersInjector(analyticsHelperProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(LayersGameFragment instance) {
    // The tracker is set first and the view model second. Each call to injectMembers asks
    // viewModelProvider again, so re-injecting the same fragment may replace its view model with
    // another instance.
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.layersgame.LayersGameFragment.analyticsHelper")
  public static void injectAnalyticsHelper(LayersGameFragment instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.growthplan.layersgame.LayersGameFragment.viewModel")
  public static void injectViewModel(LayersGameFragment instance, LayersGameViewModel viewModel) {
    // Plain field write with no check; a caller using this static setter directly is responsible
    // for passing a usable view model.
    instance.viewModel = viewModel;
  }
}
