/*
 * Fills ProfileGalleryAdapter's two injected fields, sketchaARFileManager and
 * videoThumbnailHelper, from providers given at construction. injectMembers asks each provider for
 * an instance at call time, file manager first, and hands it to a static per-field setter. Those
 * setters assign the package-visible fields directly, so either one can be used alone to set a
 * single dependency. create() is only a named way to call the constructor.
 */
package gartevo.sketchar.projects.photogallery.photogallery;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.draw.gpu.video.VideoThumbnailHelper;
import gartevo.sketchar.base.file.MediaFileManager;

@DaggerGenerated
@QualifierMetadata
public final class ProfileGalleryAdapter_MembersInjector implements MembersInjector<ProfileGalleryAdapter> {
  /**
   * Source of the MediaFileManager written into the adapter's sketchaARFileManager field.
   */
  private final Provider<MediaFileManager> sketchaARFileManagerProvider;

  private final Provider<VideoThumbnailHelper> videoThumbnailHelperProvider;

  public ProfileGalleryAdapter_MembersInjector(
      Provider<MediaFileManager> sketchaARFileManagerProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
    this.videoThumbnailHelperProvider = videoThumbnailHelperProvider;
  }

  public static MembersInjector<ProfileGalleryAdapter> create(
      Provider<MediaFileManager> sketchaARFileManagerProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    return new ProfileGalleryAdapter_MembersInjector(sketchaARFileManagerProvider, videoThumbnailHelperProvider);
  }

  /**
   * Each call fetches values from the providers anew, so whether adapters share instances depends
   * on how the providers are scoped.
   */
  @Override
  public void injectMembers(ProfileGalleryAdapter instance) {
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
    injectVideoThumbnailHelper(instance, videoThumbnailHelperProvider.get());
  }

  /**
   * The annotation records which adapter field this setter writes.
   */
  @InjectedFieldSignature("gartevo.sketchar.projects.photogallery.photogallery.ProfileGalleryAdapter.sketchaARFileManager")
  public static void injectSketchaARFileManager(ProfileGalleryAdapter instance,
      MediaFileManager sketchaARFileManager) {
    instance.sketchaARFileManager = sketchaARFileManager;
  }

  /**
   * Plain field assignment with no null check: a null passed here is stored as is.
   */
  @InjectedFieldSignature("gartevo.sketchar.projects.photogallery.photogallery.ProfileGalleryAdapter.videoThumbnailHelper")
  public static void injectVideoThumbnailHelper(ProfileGalleryAdapter instance,
      VideoThumbnailHelper videoThumbnailHelper) {
    instance.videoThumbnailHelper = videoThumbnailHelper;
  }
}
