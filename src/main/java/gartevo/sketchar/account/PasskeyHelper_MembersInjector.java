/*
 * Supplies a PasskeyHelper with its one dependency, a SketchARApiKotlin read from a Dagger
 * provider each time injectMembers runs.
 */
package gartevo.sketchar.account;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
public final class PasskeyHelper_MembersInjector implements MembersInjector<PasskeyHelper> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  public PasskeyHelper_MembersInjector(Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
  }

  public static MembersInjector<PasskeyHelper> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider) {
    return new PasskeyHelper_MembersInjector(sketchARApiKotlinProvider);
  }

  @Override
  public void injectMembers(PasskeyHelper instance) {
    // The provider is queried on every call, so injecting the same helper twice replaces the field
    // with whatever the second get() returns.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.account.PasskeyHelper.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(PasskeyHelper instance,
      SketchARApiKotlin sketchARApiKotlin) {
    // The field is written directly, which requires it to be visible within the package; a null
    // instance throws NullPointerException.
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }
}
