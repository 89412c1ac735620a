/*
 * Injects a ThemeSelectionActivity. The SketchARApiKotlin value goes through
 * BaseBaseActivity_MembersInjector's static setter, and then a ThemesViewModel is written to the
 * activity's viewModel field. FavouriteThemesSelectionFragment receives the same ThemesViewModel
 * type through its own injector, but each one gets whatever its provider returns on its own get()
 * call.
 */
package gartevo.sketchar.themes;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class ThemeSelectionActivity_MembersInjector implements MembersInjector<ThemeSelectionActivity> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<ThemesViewModel> viewModelProvider;

  public ThemeSelectionActivity_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<ThemesViewModel> viewModelProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ThemeSelectionActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<ThemesViewModel> viewModelProvider) {
    return new ThemeSelectionActivity_MembersInjector(sketchARApiKotlinBaseProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(ThemeSelectionActivity instance) {
    // The base setter runs first, and the viewModel provider is not queried until it returns. A
    // failure in the first provider therefore leaves viewModel unset.
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.themes.ThemeSelectionActivity.viewModel")
  public static void injectViewModel(ThemeSelectionActivity instance, ThemesViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
