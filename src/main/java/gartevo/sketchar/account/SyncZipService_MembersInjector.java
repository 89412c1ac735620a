/*
 * Sets a SyncZipService's SketchARApiKotlin and MediaFileManager fields from two Dagger providers;
 * injectMembers reads each provider and hands its value to a static setter, which can also be used
 * alone to set one field.
 */
package gartevo.sketchar.account;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
public final class SyncZipService_MembersInjector implements MembersInjector<SyncZipService> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  /**
   * Holds a MediaFileManager despite its name, matching the type of the service's
   * sketchaARFileManager field.
   */
  private final Provider<MediaFileManager> sketchaARFileManagerProvider;

  public SyncZipService_MembersInjector(Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<MediaFileManager> sketchaARFileManagerProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  public static MembersInjector<SyncZipService> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<MediaFileManager> sketchaARFileManagerProvider) {
    return new SyncZipService_MembersInjector(sketchARApiKotlinProvider, sketchaARFileManagerProvider);
  }

  @Override
  public void injectMembers(SyncZipService instance) {
    // The API client is assigned before the file manager, so if the second get() throws, only the
    // first field has been updated.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.account.SyncZipService.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(SyncZipService instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.account.SyncZipService.sketchaARFileManager")
  public static void injectSketchaARFileManager(SyncZipService instance,
      MediaFileManager sketchaARFileManager) {
    // Stores the value unchecked, replacing any earlier one.
    instance.sketchaARFileManager = sketchaARFileManager;
  }
}
