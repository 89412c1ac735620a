/*
 * Supplies a VideoThumbnailHelper built by VideoThumbnailsHelperModule from a
 * SketchaARFileManager. get resolves the file manager provider and forwards to the static
 * provideVideoThumbnailHelper. That method calls the module and fails with a NullPointerException
 * on a null result, while create is a static form of the constructor.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.draw.gpu.video.VideoThumbnailHelper;
import gartevo.sketchar.file.SketchaARFileManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoThumbnailsHelperModule_ProvideVideoThumbnailHelperFactory implements Factory<VideoThumbnailHelper> {
  private final VideoThumbnailsHelperModule module;

  // Asked for a file manager on every get, so the helper receives whatever instance the provider
  // yields at that moment, shared or fresh.
  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  public VideoThumbnailsHelperModule_ProvideVideoThumbnailHelperFactory(
      VideoThumbnailsHelperModule module,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    this.module = module;
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  @Override
  public VideoThumbnailHelper get() {
    return provideVideoThumbnailHelper(module, sketchaARFileManagerProvider.get());
  }

  public static VideoThumbnailsHelperModule_ProvideVideoThumbnailHelperFactory create(
      VideoThumbnailsHelperModule module,
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    return new VideoThumbnailsHelperModule_ProvideVideoThumbnailHelperFactory(module, sketchaARFileManagerProvider);
  }

  // Static, so callers with a module and a file manager already in hand can skip the factory and
  // still get the null check.
  public static VideoThumbnailHelper provideVideoThumbnailHelper(VideoThumbnailsHelperModule instance,
      SketchaARFileManager sketchaARFileManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoThumbnailHelper(sketchaARFileManager));
  }
}
