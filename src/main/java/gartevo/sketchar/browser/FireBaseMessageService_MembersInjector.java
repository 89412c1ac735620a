/*
 * Dagger member injector for FireBaseMessageService. It keeps the SketchARApi provider given to
 * the constructor or create. injectMembers pulls one value and passes it to the static
 * injectSketchARApi, which writes the service's sketchARApi field directly, so that field cannot
 * be private.
 */
package gartevo.sketchar.browser;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApi;

@DaggerGenerated
@QualifierMetadata
public final class FireBaseMessageService_MembersInjector implements MembersInjector<FireBaseMessageService> {
  private final Provider<SketchARApi> sketchARApiProvider;

  public FireBaseMessageService_MembersInjector(Provider<SketchARApi> sketchARApiProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
  }

  public static MembersInjector<FireBaseMessageService> create(
      Provider<SketchARApi> sketchARApiProvider) {
    return new FireBaseMessageService_MembersInjector(sketchARApiProvider);
  }

  @Override
  public void injectMembers(FireBaseMessageService instance) {
    // get is called on each injection; whether one SketchARApi is reused across calls depends on
    // how its binding is scoped.
    injectSketchARApi(instance, sketchARApiProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.browser.FireBaseMessageService.sketchARApi")
  public static void injectSketchARApi(FireBaseMessageService instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }
}
