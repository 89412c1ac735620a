/*
 * Fills the sketchARApi field of a ViewHolderCreatorOfTheWeek from a Provider. create or the
 * constructor keeps the Provider. Each injectMembers call asks it for a SketchARApi and passes
 * that to the static injectSketchARApi, which writes the field.
 */
package gartevo.sketchar.explore.viewholders;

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
public final class ViewHolderCreatorOfTheWeek_MembersInjector implements MembersInjector<ViewHolderCreatorOfTheWeek> {
  private final Provider<SketchARApi> sketchARApiProvider;

  public ViewHolderCreatorOfTheWeek_MembersInjector(Provider<SketchARApi> sketchARApiProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
  }

  public static MembersInjector<ViewHolderCreatorOfTheWeek> create(
      Provider<SketchARApi> sketchARApiProvider) {
    return new ViewHolderCreatorOfTheWeek_MembersInjector(sketchARApiProvider);
  }

  @Override
  public void injectMembers(ViewHolderCreatorOfTheWeek instance) {
    // get() is called on every injection, so whether two holders share one SketchARApi depends on
    // the Provider's scope.
    injectSketchARApi(instance, sketchARApiProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.explore.viewholders.ViewHolderCreatorOfTheWeek.sketchARApi")
  public static void injectSketchARApi(ViewHolderCreatorOfTheWeek instance,
      SketchARApi sketchARApi) {
    // A direct field write, so the field must be visible to this package, and any earlier value is
    // replaced.
    instance.sketchARApi = sketchARApi;
  }
}
