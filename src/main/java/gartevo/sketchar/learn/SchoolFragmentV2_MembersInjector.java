/*
 * Fills the injectable fields of a SchoolFragmentV2 instance that already exists. injectMembers
 * takes one value from each of three providers and writes them into the fragment's viewModel,
 * analyticsHelper and sketchARApiKotlin fields, in that order. Each static inject method writes
 * one field and can be called on its own. The fields are assigned directly from this class, so
 * they must stay visible within the package and keep their names.
 */
package gartevo.sketchar.learn;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.events.AnalyticsHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class SchoolFragmentV2_MembersInjector implements MembersInjector<SchoolFragmentV2> {
  private final Provider<SchoolViewModel> viewModelProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public SchoolFragmentV2_MembersInjector(Provider<SchoolViewModel> viewModelProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<SchoolFragmentV2> create(
      Provider<SchoolViewModel> viewModelProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new SchoolFragmentV2_MembersInjector(viewModelProvider, analyticsHelperProvider, sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(SchoolFragmentV2 instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  /**
   * The annotation names the fragment field this method writes. It has to stay in step with the
   * real field name.
   */
  @InjectedFieldSignature("gartevo.sketchar.learn.SchoolFragmentV2.viewModel")
  public static void injectViewModel(SchoolFragmentV2 instance, SchoolViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @InjectedFieldSignature("gartevo.sketchar.learn.SchoolFragmentV2.analyticsHelper")
  public static void injectAnalyticsHelper(SchoolFragmentV2 instance,
      AnalyticsHelper analyticsHelper) {
    // Plain field write with no null check, so whatever the provider returned is stored as is.
    instance.analyticsHelper = analyticsHelper;
  }

  @InjectedFieldSignature("gartevo.sketchar.learn.SchoolFragmentV2.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(SchoolFragmentV2 instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
