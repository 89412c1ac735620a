/*
 * Injects fields into an existing SchoolSubCoursesActivity. injectMembers first sets the API field
 * inherited from the base activity, through BaseBaseActivity_MembersInjector, and then the
 * activity's own viewModel field. Inherited fields are therefore filled before subclass fields.
 * Each value comes from its own provider at the moment of injection.
 */
package gartevo.sketchar.learn;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class SchoolSubCoursesActivity_MembersInjector implements MembersInjector<SchoolSubCoursesActivity> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<SchoolViewModel> viewModelProvider;

  public SchoolSubCoursesActivity_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SchoolViewModel> viewModelProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SchoolSubCoursesActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SchoolViewModel> viewModelProvider) {
    return new SchoolSubCoursesActivity_MembersInjector(sketchARApiKotlinBaseProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(SchoolSubCoursesActivity instance) {
    // Writes the inherited SketchARApiKotlin field through the base injector's static method. If
    // this provider throws, viewModel is left unset.
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.learn.SchoolSubCoursesActivity.viewModel")
  public static void injectViewModel(SchoolSubCoursesActivity instance, SchoolViewModel viewModel) {
    // Direct assignment with no null check. The viewModel field must stay accessible from this
    // package.
    instance.viewModel = viewModel;
  }
}
