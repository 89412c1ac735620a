/*
 * Supplies a ProjectsActivity with its ProjectsViewModel and its SketchARApiKotlin client. It
 * keeps one provider per field. injectMembers resolves the view model and then the client, and
 * routes each through a static setter. A component that already holds the values can call those
 * setters itself, as DaggerProjectComponent does.
 */
package gartevo.sketchar.projects;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class ProjectsActivity_MembersInjector implements MembersInjector<ProjectsActivity> {
  private final Provider<ProjectsViewModel> viewModelProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public ProjectsActivity_MembersInjector(Provider<ProjectsViewModel> viewModelProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.viewModelProvider = viewModelProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<ProjectsActivity> create(
      Provider<ProjectsViewModel> viewModelProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new ProjectsActivity_MembersInjector(viewModelProvider, sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(ProjectsActivity instance) {
    // Java evaluates these in order, so if the view model provider throws, the client field is
    // left unset.
    injectViewModel(instance, viewModelProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.projects.ProjectsActivity.viewModel")
  public static void injectViewModel(ProjectsActivity instance, ProjectsViewModel viewModel) {
    // Plain assignment with no null check, so whatever the caller passes, including null, ends up
    // in the field.
    instance.viewModel = viewModel;
  }

  @InjectedFieldSignature("gartevo.sketchar.projects.ProjectsActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(ProjectsActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
