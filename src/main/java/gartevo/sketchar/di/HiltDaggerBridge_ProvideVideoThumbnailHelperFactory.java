/*
 * Exposes HiltDaggerBridge.provideVideoThumbnailHelper as a Factory of VideoThumbnailHelper. get()
 * calls the static provideVideoThumbnailHelper, which asks the bridge's INSTANCE and refuses a
 * null result, and create() hands back one shared factory.
 */
package gartevo.sketchar.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gartevo.sketchar.draw.gpu.video.VideoThumbnailHelper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HiltDaggerBridge_ProvideVideoThumbnailHelperFactory implements Factory<VideoThumbnailHelper> {
  // Every call goes to the bridge; any reuse of a single helper depends on the bridge or on the
  // component using this factory.
  @Override
  public VideoThumbnailHelper get() {
    return provideVideoThumbnailHelper();
  }

  public static HiltDaggerBridge_ProvideVideoThumbnailHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoThumbnailHelper provideVideoThumbnailHelper() {
    return Preconditions.checkNotNullFromProvides(HiltDaggerBridge.INSTANCE.provideVideoThumbnailHelper());
  }

  private static final class InstanceHolder {
    private static final HiltDaggerBridge_ProvideVideoThumbnailHelperFactory INSTANCE = new HiltDaggerBridge_ProvideVideoThumbnailHelperFactory();
  }
}
