/*
 * Sets the two injected fields of an EditProfileActivity: first the API field inherited from the
 * base activity, then the activity's own sketchARApi. Each comes from its own provider, which is
 * read once per injectMembers call.
 */
package gartevo.sketchar.profile;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.application.BaseBaseActivity_MembersInjector;
import gartevo.sketchar.server.service.SketchARApi;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  private final Provider<SketchARApi> sketchARApiProvider;

  public EditProfileActivity_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SketchARApi> sketchARApiProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
    this.sketchARApiProvider = sketchARApiProvider;
  }

  /**
   * Creates a new injector that holds the two providers without reading them.
   */
  public static MembersInjector<EditProfileActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider,
      Provider<SketchARApi> sketchARApiProvider) {
    return new EditProfileActivity_MembersInjector(sketchARApiKotlinBaseProvider, sketchARApiProvider);
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    // Base-class injection runs first, through the base activity's own injector, before the
    // subclass field is set.
    BaseBaseActivity_MembersInjector.injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
    injectSketchARApi(instance, sketchARApiProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.EditProfileActivity.sketchARApi")
  public static void injectSketchARApi(EditProfileActivity instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }
}
