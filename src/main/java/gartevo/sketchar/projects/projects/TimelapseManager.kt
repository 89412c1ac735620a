package gartevo.sketchar.projects.projects

import android.media.MediaMetadataRetriever
import gartevo.sketchar.base.TimberLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * Timelapse clips of one project, kept in [folder]. Each drawing session records its pieces as
 * clip files named by ClipFiles ("session_002_clip.1.mp4"); the project zip lists them and carries
 * them under timelapse/. A video the project had before clips existed (a past video) becomes the
 * clip of session ClipFiles.PAST_SESSION once adopted.
 */
class TimelapseManager(private val folder: File) {

    /** A project's earlier video: a local file, a URL to fetch it from, or both. */
    data class PastVideo(val local: File?, val url: String?)

    private val clips = ArrayList<ZipVideoClip>()
    private var sessionIndex = 0
    private var clipIndex = 0
    private var pendingPast: PastVideo? = null

    /** The clip being written, if any; finishing clips are measured on the next rescan. */
    private var writingClip: File? = null

    /**
     * Starts a new session for the project: clips listed in [zip] and carried in [projectFile]
     * are restored into the folder, and [pastVideo] waits for adoption when no clip exists yet.
     */
    fun openTimelapse(zip: ZipProject?, projectFile: File?, pastVideo: PastVideo?) {
        folder.mkdirs()
        projectFile?.let { ProjectZipHelper.extractTimelapseClips(it, folder) }
        clips.clear()
        zip?.video_clips?.let { clips.addAll(it) }
        rescanClips()
        val firstFree = if (pastVideo != null) ClipFiles.PAST_SESSION + 1 else 0
        sessionIndex = ClipFiles.nextSessionIndex(maxOf(zip?.next_session_index ?: 0, firstFree), clips)
        clipIndex = 0
        pendingPast = if (clips.isEmpty()) pastVideo else null
        TimberLogger.logDebug("timelapse_clips", "session $sessionIndex, clips ${clips.size}, past ${pendingPast != null}")
    }

    fun getFolder(): File = folder

    fun getClips(): List<ZipVideoClip> = ClipFiles.sortClips(clips)

    /** The session index the next opening of the project starts from. */
    fun nextIndex(): Int = sessionIndex + 1

    fun getPendingPast(): PastVideo? = pendingPast

    /** Creates the file for the next clip of this session and lists it. */
    fun createNextClipFile(): File {
        folder.mkdirs()
        val name = ClipFiles.buildClipFileName(sessionIndex, clipIndex)
        clipIndex++
        val file = File(folder, name)
        clips.removeAll { it.filename == name }
        clips.add(ZipVideoClip(sessionIndex, clipIndex - 1, name, 0.0))
        writingClip = file
        return file
    }

    /** The recorder is finishing the current clip; its length is read on the next rescan. */
    fun beginFinishing() {
        writingClip = null
    }

    /**
     * Drops listed clips whose files are missing or empty, except the one being written, adds
     * clip files found in the folder, and measures clips without a duration.
     */
    fun rescanClips() {
        val writing = writingClip
        clips.removeAll { clip ->
            val f = File(folder, clip.filename)
            f != writing && (!f.isFile || f.length() == 0L)
        }
        folder.listFiles()?.forEach { f ->
            val indices = ClipFiles.parseClipFileName(f.name) ?: return@forEach
            if (f.length() > 0L && clips.none { it.filename == f.name }) {
                clips.add(ZipVideoClip(indices.sessionIndex, indices.clipIndex, f.name, 0.0))
            }
        }
        clips.filter { it.duration <= 0.0 && File(folder, it.filename) != writing }.forEach {
            it.duration = durationSeconds(File(folder, it.filename))
        }
    }

    /**
     * Takes the pending past video in as the clip of the past session: the local file is copied,
     * otherwise the URL is downloaded. [size] is the aligned frame size of the canvas the clip
     * belongs to; it is logged for the record. [onDone] runs once the clip is in place.
     */
    suspend fun adoptPastVideo(size: Pair<Int, Int>?, onDone: () -> Unit) {
        val past = pendingPast ?: return
        val name = ClipFiles.buildClipFileName(ClipFiles.PAST_SESSION, 0)
        val target = File(folder, name)
        val adopted = withContext(Dispatchers.IO) {
            try {
                folder.mkdirs()
                val local = past.local
                if (local != null && local.isFile) {
                    local.copyTo(target, overwrite = true)
                } else if (!past.url.isNullOrBlank()) {
                    URL(past.url).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }
                }
                target.isFile && target.length() > 0L
            } catch (e: Exception) {
                TimberLogger.logException("прошлое видео не перенесено: ${e.message}", e)
                target.delete()
                false
            }
        }
        if (!adopted) return
        pendingPast = null
        clips.removeAll { it.filename == name }
        clips.add(ZipVideoClip(ClipFiles.PAST_SESSION, 0, name, durationSeconds(target)))
        TimberLogger.logDebug("timelapse_clips", "прошлое видео стало куском $name, кадр $size")
        onDone()
    }

    private fun durationSeconds(file: File): Double {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.path)
            (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000.0
        } catch (e: Exception) {
            0.0
        } finally {
            retriever.release()
        }
    }
}
