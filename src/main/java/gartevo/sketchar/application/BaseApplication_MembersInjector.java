/*
 * Dagger member injector that fills the sketchARApi field of a BaseApplication. The constructor or
 * create keeps a Provider. Each injectMembers call asks that provider for one SketchARApi and
 * hands it to the static setter, which writes the field directly, so the field cannot be private.
 */
package gartevo.sketchar.application;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApi;

@DaggerGenerated
@QualifierMetadata
public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final Provider<SketchARApi> sketchARApiProvider;

  public BaseApplication_MembersInjector(Provider<SketchARApi> sketchARApiProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
  }

  public static MembersInjector<BaseApplication> create(Provider<SketchARApi> sketchARApiProvider) {
    return new BaseApplication_MembersInjector(sketchARApiProvider);
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    // Provider.get runs on every call, so whether one instance is shared depends on how the
    // binding is scoped.
    injectSketchARApi(instance, sketchARApiProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.application.BaseApplication.sketchARApi")
  public static void injectSketchARApi(BaseApplication instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }
}
