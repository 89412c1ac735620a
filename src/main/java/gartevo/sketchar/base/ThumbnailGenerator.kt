/*
 * Makes and caches one thumbnail image per video file. createVideoThumbnail first asks
 * MediaFileManager for a stored thumbnail with the video's file name. If none is stored, it grabs
 * a frame with MediaMetadataRetriever and saves it through the same manager. loadThumbnailBitmap
 * builds the video path in the default photo folder, gets the thumbnail file and decodes it into a
 * Bitmap.
 */
package gartevo.sketchar.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import java.io.File
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders

/**
 * Generate thumbnails for video files
 */
class ThumbnailGenerator(private var sketchaARFileManager: MediaFileManager)  {

    /**
     * Returns the thumbnail for a video file, generating it when it is not stored yet
     *
     * @return thumbnail file, or null if none could be made
     */

    fun createVideoThumbnail(videoFile: File): File? {

        try {
            TimberLogger.logDebug("createVideoThumbnail", "${videoFile.name}")
            val thumbFilename = videoFile.name
            val thumbFile = sketchaARFileManager.getPhotoThumbFile(thumbFilename)

            // A non-null result means a thumbnail is already stored, so it is returned without
            // reading the video.
            if (thumbFile == null) {
                TimberLogger.logDebug("createVideoThumbnail", "${videoFile.name} not found")
                val retriever = MediaMetadataRetriever()
                try {
                retriever.setDataSource(videoFile.path)

                //Get time duration of video file
                val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

                if (time == null) {
                    TimberLogger.logDebug("createVideoThumbnail", videoFile.name + " time is null")
                    return null
                }

                // The duration metadata is in milliseconds, and getFrameAtTime takes microseconds,
                // so a duration of "5000" becomes 5,000,000 and asks for the frame at the end of
                // the video.
                val timeInMillis = time.toLong() * 1000

                val bitmap =
                    retriever.getFrameAtTime(timeInMillis, MediaMetadataRetriever.OPTION_CLOSEST)

                // When no frame comes back, control falls through to return thumbFile, which is
                // null on this path.
                if (bitmap != null) {
                    TimberLogger.logDebug("createVideoThumbnail", "${videoFile.name} generated")
                    return sketchaARFileManager.saveThumbnail(thumbFilename, bitmap)
                }
                } finally {
                    // The retriever is released even on the early return or when an exception is
                    // thrown.
                    retriever.release()
                }
            }
            TimberLogger.logDebug("createVideoThumbnail", "${videoFile.name} return")
            return thumbFile
        } catch (ex: Exception) {
        }

        // Any exception thrown while checking, extracting or saving ends here and yields null.
        return null
    }

    fun loadThumbnailBitmap(filename: String): Bitmap? {
        val videoFile = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + "/" + filename)
        val thumbFile = createVideoThumbnail(videoFile)
        val bitmap = BitmapFactory.decodeFile(thumbFile?.path)
        return bitmap
    }
}
