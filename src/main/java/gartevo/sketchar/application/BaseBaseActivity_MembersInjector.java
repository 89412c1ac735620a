/*
 * Injects the SketchARApiKotlin field of BaseBaseActivity from a provider. injectMembers pulls one
 * instance per call and assigns it through the static setter, which can also be called directly
 * with a value already in hand.
 */
package gartevo.sketchar.application;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata
@DaggerGenerated
public final class BaseBaseActivity_MembersInjector implements MembersInjector<BaseBaseActivity> {
  /**
   * Queried on each injectMembers call, so whether instances are shared is decided by the
   * provider, not here.
   */
  private final Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider;

  public BaseBaseActivity_MembersInjector(Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider) {
    this.sketchARApiKotlinBaseProvider = sketchARApiKotlinBaseProvider;
  }

  public static MembersInjector<BaseBaseActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinBaseProvider) {
    return new BaseBaseActivity_MembersInjector(sketchARApiKotlinBaseProvider);
  }

  @Override
  public void injectMembers(BaseBaseActivity instance) {
    injectSketchARApiKotlinBase(instance, sketchARApiKotlinBaseProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.application.BaseBaseActivity.sketchARApiKotlinBase")
  public static void injectSketchARApiKotlinBase(BaseBaseActivity instance,
      SketchARApiKotlin sketchARApiKotlinBase) {
    // Writes the field directly, so the field must stay non-private and keep the name recorded in
    // the signature annotation.
    instance.sketchARApiKotlinBase = sketchARApiKotlinBase;
  }
}
