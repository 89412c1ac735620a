/*
 * Resolves a display name and a last-modified time for media Uris. content Uris are handled with a
 * ContentResolver query on the first returned row, and any other scheme is handled by treating
 * uri.path as a local file. It also keeps the external image and video collection Uris, chosen by
 * API level. The companion builds a file Uri for a photo in the default local photo folder, with a
 * timestamp query parameter attached.
 */
package gartevo.sketchar.base

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.File
import gartevo.sketchar.base.file.StorageFolders

class MediaUriResolver(private val context: Context) {
    /**
     * From API 29 the collection is named through VOLUME_EXTERNAL; earlier levels use the older
     * EXTERNAL_CONTENT_URI constant.
     */
    private val collection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
    } else {
        @Suppress("DEPRECATION")
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
    private val collectionVideo: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
    } else {
        @Suppress("DEPRECATION")
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    }

    /**
     * Returns the file name for this MediaStore Uri.
     */
    fun getDisplayName(uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            var displayName: String? = null
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val fileNameColumnIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                    displayName = cursor.getString(fileNameColumnIdx)
                }
            }
            // If the query returns no row or a null name, the last path segment is used instead,
            // so "/external/images/media/42" gives "42".
            if (displayName == null) {
                val name = uri.path
                val pos = name!!.lastIndexOf('/')
                displayName = if (pos == -1) name else name.substring(pos + 1)
            }
            return displayName
        } else {
            // Non-content Uris must have a path; a null path throws from the !! operator.
            return File(uri.path!!).name
        }
    }

    /**
     * Returns the last modified date for this Uri, or null if the query finds no row.
     */
    fun getLastModified(uri: Uri): Long? {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
                    // This value is DATE_MODIFIED, which MediaStore keeps in seconds, converted to
                    // milliseconds to match File.lastModified, which file Uris return (0 when the
                    // file is missing).
                    return cursor.getLong(columnIdx) * 1000L
                }
            }
            return null
        } else {
            return File(uri.path!!).lastModified()
        }
    }

    companion object {
        /**
         * The "t" parameter holds the file's last-modified time, so the Uri changes each time the
         * file changes and caches keyed by Uri load it afresh; a missing file gives null.
         */
        fun getPhotoUriWithTimestamp(filename: String): Uri? {
            val file = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + filename)
            if (file.exists()) {
                val uri = Uri.fromFile(file)
                return uri.buildUpon()
                    .appendQueryParameter("t", file.lastModified().toString())
                    .build()
            } else {
                return null
            }
        }
    }

}
