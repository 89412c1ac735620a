/*
 * Sets the two dependency fields of an existing ZeroActivity from two Dagger providers captured at
 * construction. injectMembers fetches a value from each provider and passes it to a static method
 * that assigns one field. Those static methods can also be called on their own.
 */
package gartevo.sketchar;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@QualifierMetadata({
  
})
@DaggerGenerated
public final class ZeroActivity_MembersInjector implements MembersInjector<ZeroActivity> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  // Supplies a MediaFileManager, which is the type that ZeroActivity's sketchaARFileManager field
  // receives.
  private final Provider<MediaFileManager> sketchaARFileManagerProvider;

  public ZeroActivity_MembersInjector(Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<MediaFileManager> sketchaARFileManagerProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  public static MembersInjector<ZeroActivity> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<MediaFileManager> sketchaARFileManagerProvider) {
    return new ZeroActivity_MembersInjector(sketchARApiKotlinProvider, sketchaARFileManagerProvider);
  }

  @Override
  public void injectMembers(ZeroActivity instance) {
    // The API value is fetched and assigned before the file manager. A throw from the first
    // provider leaves both fields untouched.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.ZeroActivity.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(ZeroActivity instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.ZeroActivity.sketchaARFileManager")
  public static void injectSketchaARFileManager(ZeroActivity instance,
      MediaFileManager sketchaARFileManager) {
    instance.sketchaARFileManager = sketchaARFileManager;
  }
}
