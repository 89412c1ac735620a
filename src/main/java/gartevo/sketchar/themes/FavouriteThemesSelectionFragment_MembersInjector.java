/*
 * Fills two fields of a FavouriteThemesSelectionFragment, viewModel and suggestedLessonHelper,
 * each from its own provider. injectMembers asks for the ThemesViewModel first and the
 * SuggestedLessonHelper second, so any work the view-model provider does runs before the helper is
 * obtained. The static setters are declared in a different order from the calls, which has no
 * effect.
 */
package gartevo.sketchar.themes;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.hub.SuggestedLessonHelper;

@QualifierMetadata
@DaggerGenerated
public final class FavouriteThemesSelectionFragment_MembersInjector implements MembersInjector<FavouriteThemesSelectionFragment> {
  private final Provider<ThemesViewModel> viewModelProvider;

  private final Provider<SuggestedLessonHelper> suggestedLessonHelperProvider;

  public FavouriteThemesSelectionFragment_MembersInjector(
      Provider<ThemesViewModel> viewModelProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider) {
    this.viewModelProvider = viewModelProvider;
    this.suggestedLessonHelperProvider = suggestedLessonHelperProvider;
  }

  public static MembersInjector<FavouriteThemesSelectionFragment> create(
      Provider<ThemesViewModel> viewModelProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider) {
    return new FavouriteThemesSelectionFragment_MembersInjector(viewModelProvider, suggestedLessonHelperProvider);
  }

  @Override
  public void injectMembers(FavouriteThemesSelectionFragment instance) {
    // Each get() happens here, once per injection, so injecting two fragments queries each
    // provider twice. Whether those calls return a shared instance depends on the bindings behind
    // the providers.
    injectViewModel(instance, viewModelProvider.get());
    injectSuggestedLessonHelper(instance, suggestedLessonHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.themes.FavouriteThemesSelectionFragment.suggestedLessonHelper")
  public static void injectSuggestedLessonHelper(FavouriteThemesSelectionFragment instance,
      SuggestedLessonHelper suggestedLessonHelper) {
    instance.suggestedLessonHelper = suggestedLessonHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.themes.FavouriteThemesSelectionFragment.viewModel")
  public static void injectViewModel(FavouriteThemesSelectionFragment instance,
      ThemesViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
