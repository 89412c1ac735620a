/*
 * Injects the api property of a ProgressLogHelper: injectMembers pulls one SketchARApiKotlin from
 * the stored provider and passes it to injectApi, which writes it through the setter. The static
 * injectApi can also be called directly with an instance already at hand.
 */
package gartevo.sketchar.brush.helper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class ProgressLogHelper_MembersInjector implements MembersInjector<ProgressLogHelper> {
  private final Provider<SketchARApiKotlin> apiProvider;

  public ProgressLogHelper_MembersInjector(Provider<SketchARApiKotlin> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ProgressLogHelper> create(Provider<SketchARApiKotlin> apiProvider) {
    return new ProgressLogHelper_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ProgressLogHelper instance) {
    // The provider is queried on every call, so whether several helpers share one api instance is
    // up to that provider.
    injectApi(instance, apiProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.brush.helper.ProgressLogHelper.api")
  public static void injectApi(ProgressLogHelper instance, SketchARApiKotlin api) {
    // Assigns through the Kotlin property setter.
    instance.setApi(api);
  }
}
