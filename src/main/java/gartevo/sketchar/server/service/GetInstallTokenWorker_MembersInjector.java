/*
 * Fills the two API fields of an already built GetInstallTokenWorker from providers given to the
 * constructor or to create. injectMembers asks each provider for a value at that moment, the
 * SketchARApi one first and then the SketchARApiKotlin one, and passes them to the static setters.
 * A setter can also be called directly to set one field alone.
 */
package gartevo.sketchar.server.service;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class GetInstallTokenWorker_MembersInjector implements MembersInjector<GetInstallTokenWorker> {
  private final Provider<SketchARApi> sketchARApiProvider;

  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public GetInstallTokenWorker_MembersInjector(Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.sketchARApiProvider = sketchARApiProvider;
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<GetInstallTokenWorker> create(
      Provider<SketchARApi> sketchARApiProvider,
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new GetInstallTokenWorker_MembersInjector(sketchARApiProvider, sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(GetInstallTokenWorker instance) {
    // get is called on each provider once per injection, and nothing is kept here, so each
    // injected instance receives whatever the providers return at that call.
    injectSketchARApi(instance, sketchARApiProvider.get());
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.server.service.GetInstallTokenWorker.sketchARApi")
  public static void injectSketchARApi(GetInstallTokenWorker instance, SketchARApi sketchARApi) {
    instance.sketchARApi = sketchARApi;
  }

  @InjectedFieldSignature("gartevo.sketchar.server.service.GetInstallTokenWorker.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(GetInstallTokenWorker instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
