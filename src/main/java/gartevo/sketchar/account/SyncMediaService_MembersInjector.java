/*
 * Injects three dependencies into a SyncMediaService: a SketchARApiKotlin, a MediaFileManager and
 * a ThumbnailGenerator, each from its own Dagger provider. injectMembers pulls from the providers
 * in declaration order and passes each value to a public static setter that assigns the matching
 * field. Because only providers are kept, every injection asks the providers again rather than
 * reusing earlier values.
 */
package gartevo.sketchar.account;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.base.ThumbnailGenerator;
import gartevo.sketchar.base.file.MediaFileManager;
import gartevo.sketchar.server.service.SketchARApiKotlin;

@DaggerGenerated
@QualifierMetadata
public final class SyncMediaService_MembersInjector implements MembersInjector<SyncMediaService> {
  private final Provider<SketchARApiKotlin> sketchARApiKotlinProvider;

  /**
   * Despite its name, this provider supplies a MediaFileManager, which is also the type of the
   * sketchaARFileManager field.
   */
  private final Provider<MediaFileManager> sketchaARFileManagerProvider;

  /**
   * Supplies a ThumbnailGenerator for the field named videoThumbnailHelper.
   */
  private final Provider<ThumbnailGenerator> videoThumbnailHelperProvider;

  public SyncMediaService_MembersInjector(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<MediaFileManager> sketchaARFileManagerProvider,
      Provider<ThumbnailGenerator> videoThumbnailHelperProvider) {
    this.sketchARApiKotlinProvider = sketchARApiKotlinProvider;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
    this.videoThumbnailHelperProvider = videoThumbnailHelperProvider;
  }

  public static MembersInjector<SyncMediaService> create(
      Provider<SketchARApiKotlin> sketchARApiKotlinProvider,
      Provider<MediaFileManager> sketchaARFileManagerProvider,
      Provider<ThumbnailGenerator> videoThumbnailHelperProvider) {
    return new SyncMediaService_MembersInjector(sketchARApiKotlinProvider, sketchaARFileManagerProvider, videoThumbnailHelperProvider);
  }

  @Override
  public void injectMembers(SyncMediaService instance) {
    // Each get() is followed by its assignment before the next provider is asked, so an exception
    // partway through leaves the service partly injected.
    injectSketchARApiKotlin(instance, sketchARApiKotlinProvider.get());
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
    injectVideoThumbnailHelper(instance, videoThumbnailHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.account.SyncMediaService.sketchARApiKotlin")
  public static void injectSketchARApiKotlin(SyncMediaService instance,
      SketchARApiKotlin sketchARApiKotlin) {
    instance.sketchARApiKotlin = sketchARApiKotlin;
  }

  @InjectedFieldSignature("gartevo.sketchar.account.SyncMediaService.sketchaARFileManager")
  public static void injectSketchaARFileManager(SyncMediaService instance,
      MediaFileManager sketchaARFileManager) {
    instance.sketchaARFileManager = sketchaARFileManager;
  }

  @InjectedFieldSignature("gartevo.sketchar.account.SyncMediaService.videoThumbnailHelper")
  public static void injectVideoThumbnailHelper(SyncMediaService instance,
      ThumbnailGenerator videoThumbnailHelper) {
    // Direct field write: the field cannot be private, and a null instance fails with
    // NullPointerException.
    instance.videoThumbnailHelper = videoThumbnailHelper;
  }
}
