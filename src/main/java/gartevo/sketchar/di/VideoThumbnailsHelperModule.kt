/*
 * Dagger module that wraps the injected file manager in a VideoThumbnailHelper on first request
 * and keeps returning it. File managers passed to later calls are ignored.
 */
package gartevo.sketchar.di

import dagger.Module
import dagger.Provides

import gartevo.sketchar.draw.gpu.video.VideoThumbnailHelper
import gartevo.sketchar.file.SketchaARFileManager

@Module
class VideoThumbnailsHelperModule {

    var videoThumbnailsHelper: VideoThumbnailHelper? = null

    @Provides
    fun provideVideoThumbnailHelper(sketchaARFileManager: SketchaARFileManager
    ): VideoThumbnailHelper {

        if (videoThumbnailsHelper == null) {
            videoThumbnailsHelper = VideoThumbnailHelper(sketchaARFileManager)
        }

        return videoThumbnailsHelper as VideoThumbnailHelper
    }
}
