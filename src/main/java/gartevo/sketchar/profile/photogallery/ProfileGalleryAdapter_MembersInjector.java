/*
 * Injects a file manager and a video thumbnail helper into a ProfileGalleryAdapter that already
 * exists. The two stored providers are read only when injectMembers runs. That method pulls one
 * value from each provider and writes it straight into the adapter's fields through the static
 * inject methods.
 */
package gartevo.sketchar.profile.photogallery;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import gartevo.sketchar.draw.gpu.video.VideoThumbnailHelper;
import gartevo.sketchar.file.SketchaARFileManager;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfileGalleryAdapter_MembersInjector implements MembersInjector<ProfileGalleryAdapter> {
  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  private final Provider<VideoThumbnailHelper> videoThumbnailHelperProvider;

  public ProfileGalleryAdapter_MembersInjector(
      Provider<SketchaARFileManager> sketchaARFileManagerProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
    this.videoThumbnailHelperProvider = videoThumbnailHelperProvider;
  }

  public static MembersInjector<ProfileGalleryAdapter> create(
      Provider<SketchaARFileManager> sketchaARFileManagerProvider,
      Provider<VideoThumbnailHelper> videoThumbnailHelperProvider) {
    // Only wraps the providers; no dependency is created at this point.
    return new ProfileGalleryAdapter_MembersInjector(sketchaARFileManagerProvider, videoThumbnailHelperProvider);
  }

  @Override
  public void injectMembers(ProfileGalleryAdapter instance) {
    // The file manager is set before the thumbnail helper. If the file manager's provider throws,
    // the thumbnail helper field keeps whatever value it had.
    injectSketchaARFileManager(instance, sketchaARFileManagerProvider.get());
    injectVideoThumbnailHelper(instance, videoThumbnailHelperProvider.get());
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.photogallery.ProfileGalleryAdapter.sketchaARFileManager")
  public static void injectSketchaARFileManager(ProfileGalleryAdapter instance,
      SketchaARFileManager sketchaARFileManager) {
    // This is a direct field assignment. Calling it again replaces the previous value, and no null
    // check is made.
    instance.sketchaARFileManager = sketchaARFileManager;
  }

  @InjectedFieldSignature("gartevo.sketchar.profile.photogallery.ProfileGalleryAdapter.videoThumbnailHelper")
  public static void injectVideoThumbnailHelper(ProfileGalleryAdapter instance,
      VideoThumbnailHelper videoThumbnailHelper) {
    instance.videoThumbnailHelper = videoThumbnailHelper;
  }
}
