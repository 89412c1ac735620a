/*
 * Fills the sketchARApi field of an AboutProfileFragment with a SketchARApi taken from a Provider
 * held since construction. create is a static shortcut for the constructor. Each injectMembers
 * call asks the provider once and hands the result to injectSketchARApi, which assigns the field
 * directly.
 */
package gartevo.sketchar.profile.about;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApi;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AboutProfileFragment_MembersInjector implements MembersInjector<AboutProfileFragment> {
  // Not checked for null here, so a null provider only fails when injectMembers calls get.
  private final Provider<SketchARApi> sketchARApiProvider;

  public AboutProfileFragment_MembersInjector(Provider<SketchARApi> sketchARApiProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
  }

  public static MembersInjector<AboutProfileFragment> create(
      Provider<SketchARApi> sketchARApiProvider) {
    return new AboutProfileFragment_MembersInjector(sketchARApiProvider);
  }

  @Override
  public void injectMembers(AboutProfileFragment instance) {
    injectSketchARApi(instance, sketchARApiProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.about.AboutProfileFragment.sketchARApi")
  public static void injectSketchARApi(AboutProfileFragment instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }
}
