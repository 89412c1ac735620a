/*
 * Lazily creates one ThumbnailGenerator around the given MediaFileManager and keeps returning it,
 * so a file manager passed on later calls has no effect.
 */
package gartevo.sketchar.di

import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.base.file.MediaFileManager

class VideoThumbnailsProvider {

    private var videoThumbnailsHelper: ThumbnailGenerator? = null

    fun getVideoThumbnailsHelper(sketchaARFileManager: MediaFileManager): ThumbnailGenerator {
        if (videoThumbnailsHelper == null) {
            videoThumbnailsHelper = ThumbnailGenerator(sketchaARFileManager)
        }
        return videoThumbnailsHelper!!
    }
}
