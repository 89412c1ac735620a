/*
 * Turns a finished recording into the saved video. It reads the temporary file's rotation, then
 * uses FFmpegKit to pull the raw H.264 stream into the cache and remux it into the final path with
 * rotation metadata. After that it shows a thumbnail, registers the file in the local database and
 * broadcasts a media sync update. If either FFmpeg pass fails, an error alert is shown and none of
 * the later steps run.
 */
package gartevo.sketchar.draw

import android.content.Intent
import android.media.MediaMetadataRetriever
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import com.orhanobut.hawk.Hawk
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.application.MemoryDiagnostics
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper

internal suspend fun DrawBaseActivity.processRecordedVideo(tmpFile: String, fullFilePath: String) {
    TimberLogger.logDebug("recordCheck","onEnd1")
    val activity = this

    TimberLogger.logDebug("recordCheck","onEnd2")
    // Both cache paths are fixed names, so files left by an earlier recording are removed before
    // FFmpeg writes to them.
    val rawFile = activity.cacheDir.path + "/raw.h264"
    val tempFile = activity.cacheDir.path + "/temp2.mp4"
    if (File(rawFile).exists()) {
        File(rawFile).delete()
    }
    if (File(tempFile).exists()) {
        File(tempFile).delete()
    }
    val retrieverVideo = MediaMetadataRetriever()
    // The finally block releases the retriever even when setDataSource throws; rotation is the
    // metadata string in degrees, or null when the key is absent.
    val rotation = try {
        retrieverVideo.setDataSource(tmpFile)
        retrieverVideo.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
    } finally {
        retrieverVideo.release()
    }
    TimberLogger.logDebug("recordCheck","onEnd3")
    // Clears FFmpegKit's stored session history before new sessions are created, so earlier
    // sessions do not pile up.
    FFmpegKitConfig.clearSessions()
    MemoryDiagnostics.run {
        recordKeyValue("ar_video_raw", tmpFile)
        logEventAndSnapshot("ar_step", "ffmpeg start")
        saveSessionState("ar_ffmpeg")
    }
    // Extract the raw H.264 stream, then remux it with the recorded rotation
    val session = FFmpegSession.create(FFmpegKitConfig.parseArguments("-i $tmpFile -map 0:v -c:v  copy -map_metadata 0 -bsf:v h264_mp4toannexb $rawFile"))
    // ffmpegExecute runs synchronously, so this coroutine stays blocked until each pass finishes,
    // and the second pass only starts once the raw file is written.
    FFmpegKitConfig.ffmpegExecute(session)
    val output = fullFilePath
    // A raw Annex B stream carries no timestamps, so genpts regenerates them at a fixed input rate
    // of 125; the rotation is negated, so 90 becomes rotate="-90".
    val session2 = FFmpegSession.create(FFmpegKitConfig.parseArguments("-fflags +genpts -r 125 -i $rawFile  -map_metadata 0 -metadata:s:v rotate=\"-$rotation\" -c:v copy  \"$output\""))
    FFmpegKitConfig.ffmpegExecute(session2)
    MemoryDiagnostics.logEventAndSnapshot("ar_step", "ffmpeg done ${session.returnCode}/${session2.returnCode}")

    val firstSession = session.returnCode
    val secondSession = session2.returnCode
    // A null return code means the session produced no result; both codes must equal 0 before
    // anything is saved.
    if (firstSession == null || firstSession.value != 0) {
        activity.alertError(R.string.error)
        return
    }
    if (secondSession == null || secondSession.value != 0) {
        activity.alertError(R.string.error)
        return
    }

    // on complete
    val thumbnailBitmap = activity.videoThumbnailHelper.loadThumbnailBitmap(activity.outputVideoFilename!!)
    // Applying the thumbnail touches views, so it switches to the main thread; a null bitmap skips
    // it.
    withContext(Dispatchers.Main) {
        thumbnailBitmap?.let { applyThumbnail(activity, it) }
    }
    val dbHelper = DatabaseHelper.getInstance(activity.applicationContext)

    // projectRecordIds supplies the lesson, sketch and project ids under which the video row is
    // stored with type ARVideo.
    val snapshot = activity.projectRecordIds()
    dbHelper.insertPicture(File(fullFilePath),
            snapshot.lessonIdAlias,
            snapshot.sketchIdAlias,
            snapshot.projectServerId,
            snapshot.projectLocalId,
            null, "ARVideo")
    val localBr = Intent("sync_update")
    localBr.putExtra("extra_type", "media")
    // The filename is written to Hawk before the broadcast, so it is already stored when
    // sync_update receivers run; a null name is stored as an empty string.
    Hawk.put("extra_popup_filename",  activity.outputVideoFilename?:"")
    TimberLogger.logDebug("EXTRA_POPUP_FILENAME","put2")
    LocalBroadcastManager.getInstance(activity.applicationContext).sendBroadcast(localBr)
    TimberLogger.logDebug("recordCheck","onEnd5")
    TimberLogger.logDebug("recordCheck", "putMedia " + activity.outputVideoFilename)

}
