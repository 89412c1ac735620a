package gartevo.sketchar.di

import gartevo.sketchar.base.VideoThumbnailHelper
import gartevo.sketchar.base.file.SketchaARFileManager

/**
 * Only the first call's file manager is used; later calls return the cached helper unchanged.
 */
class VideoThumbnailsProvider {

    private var videoThumbnailsHelper: VideoThumbnailHelper? = null

    fun getVideoThumbnailsHelper(sketchaARFileManager: SketchaARFileManager): VideoThumbnailHelper {
        if (videoThumbnailsHelper == null) {
            videoThumbnailsHelper = VideoThumbnailHelper(sketchaARFileManager)
        }
        return videoThumbnailsHelper!!
    }
}
