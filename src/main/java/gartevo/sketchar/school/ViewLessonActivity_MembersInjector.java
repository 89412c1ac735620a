/*
 * Sets a ViewLessonActivity's sketchARApiKotlin field from a provider. The constructor or create
 * stores the provider, and each injectMembers call obtains an instance from it and assigns it
 * through the static injectSketchARApiKotlin.
 */
package gartevo.sketchar.school;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class ViewLessonActivity_MembersInjector implements MembersInjector<ViewLessonActivity> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public ViewLessonActivity_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<ViewLessonActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new ViewLessonActivity_MembersInjector(sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(ViewLessonActivity instance) {
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  /**
   * The static setter only assigns the field, so it can also be called directly with a ready
   * instance, bypassing the provider.
   */
  @InjectedFieldSignature("gartevo.sketchar.school.ViewLessonActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(ViewLessonActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
