/*
 * Fills ViewLessonActivity's injected fields for Dagger: an API client field declared on the base
 * activity class, a second API client field on the activity itself, and the suggested-lesson
 * helper. The two SketchARApiKotlin values come from separate providers, so whether they are the
 * same object depends on the bindings behind each provider.
 */
package gartevo.sketchar.learn.onelesson_legacy;

import dagger.MembersInjector;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.hub.SuggestedLessonHelper;
import gartevo.sketchar.server.service.SketchARApiKotlin;

public final class ViewLessonActivity_MembersInjector implements MembersInjector<ViewLessonActivity> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  private final Provider<SuggestedLessonHelper> suggestedLessonHelperProvider;

  public ViewLessonActivity_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.suggestedLessonHelperProvider = suggestedLessonHelperProvider;
  }

  public static MembersInjector<ViewLessonActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<SuggestedLessonHelper> suggestedLessonHelperProvider) {
    return new ViewLessonActivity_MembersInjector(
        sketchARApiKotlinBaseProvider, sketchARApiKotlinProvider, suggestedLessonHelperProvider);
  }

  @Override
  public void injectMembers(ViewLessonActivity instance) {
    // The base-class field is set first, through the base class's own injector, and then the
    // activity's own fields. Each get() runs once per injectMembers call.
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectSuggestedLessonHelper(instance, suggestedLessonHelperProvider.get());
  }

  /**
   * These setters are static, so a field can be set on an instance without building an injector.
   * injectMembers calls the base class's static setter the same way.
   */
  public static void injectSketchARApiKotlin(ViewLessonActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  public static void injectSuggestedLessonHelper(ViewLessonActivity instance,
      SuggestedLessonHelper suggestedLessonHelper) {
    instance.suggestedLessonHelper = suggestedLessonHelper;
  }
}
