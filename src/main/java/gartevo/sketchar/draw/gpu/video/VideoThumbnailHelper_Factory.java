/*
 * Builds VideoThumbnailHelper objects whose only dependency is a SketchaARFileManager. get()
 * resolves the stored provider and passes the file manager to newInstance, which calls the
 * helper's constructor.
 */
package gartevo.sketchar.draw.gpu.video;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import gartevo.sketchar.file.SketchaARFileManager;

/**
 * The empty scope marks the binding as unscoped. This factory never caches, so each get() yields a
 * new helper and a fresh file-manager lookup.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoThumbnailHelper_Factory implements Factory<VideoThumbnailHelper> {
  private final Provider<SketchaARFileManager> sketchaARFileManagerProvider;

  public VideoThumbnailHelper_Factory(Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    this.sketchaARFileManagerProvider = sketchaARFileManagerProvider;
  }

  @Override
  public VideoThumbnailHelper get() {
    return newInstance(sketchaARFileManagerProvider.get());
  }

  public static VideoThumbnailHelper_Factory create(
      Provider<SketchaARFileManager> sketchaARFileManagerProvider) {
    return new VideoThumbnailHelper_Factory(sketchaARFileManagerProvider);
  }

  // Can be called directly when a file manager is already at hand, with no provider involved.
  public static VideoThumbnailHelper newInstance(SketchaARFileManager sketchaARFileManager) {
    return new VideoThumbnailHelper(sketchaARFileManager);
  }
}
