package gartevo.sketchar.choose

import android.content.Context
import com.orhanobut.hawk.Hawk
import java.io.File
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.projects.projects.ProjectFiles
import gartevo.sketchar.projects.projects.ProjectFiles.MediaType
import gartevo.sketchar.projects.projects.ProjectZipHelper
import gartevo.sketchar.projects.projects.PublicationHelper
import gartevo.sketchar.projects.projects.PublicationHelper.Cleanup
import gartevo.sketchar.projects.projects.PublicationHelper.NewMedia
import gartevo.sketchar.projects.projects.PublicationHelper.Publication
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * Публикация медиа проекта: файл в папку медиа, запись в таблицу media,
 * загрузка на сервер и уборка.
 */
object ProjectMediaPublisher {

    private const val TAG = "PublishProject"

    /** Id медиа, опубликованных из проектов, через запятую. */
    private const val OURS = "publish_project_media"

    data class Created(
        val mediaId: Long,
        val ours: Boolean, // наше медиа — при уборке удаляется
        val file: File,
    )

    /**
     * This checks only the media table. Files on disk are checked separately by PhotoFileExists.
     */
    private fun isTakenName(db: DatabaseHelper, baseName: String): Boolean = db.hasMedia(baseName)

    /**
     * [suffix] goes before the extension (everything from the first dot past index 0), as
     * PublicationHelper.extractPublicationName reads it back: "proj.mp4" gives "proj__publish2.mp4".
     */
    private fun suffixedName(fileName: String, suffix: String): String =
        fileName.indexOf('.').let { if (it > 0) fileName.substring(0, it) + suffix + fileName.substring(it) else fileName + suffix }

    /** server_id медиа по строке таблицы media. */
    fun getServerId(db: DatabaseHelper, mediaId: Long): Long =
        db.getMediaCursor(mediaId).use { c ->
            if (c.moveToFirst()) c.getLong(c.getColumnIndex("server_id")) else -1L
        }

    /** id медиа по имени файла. */
    fun findMediaId(db: DatabaseHelper, filename: String): Long? =
        db.getMediasByFilename(filename).use { c ->
            if (c.moveToFirst()) c.getLong(c.getColumnIndex("_id")) else null
        }

    /**
     * Опубликовать медиа проекта. Возвращает null, если публиковать нечего
     * или публикация не удалась.
     */
    fun publish(context: Context, projectZipId: Long): Created? {
        val db = DatabaseHelper.getInstance(context)
        val fileManager = BaseApplication.appComponent.fileManager()
        val proj = db.getProjectZipCursor(projectZipId).use { c ->
            if (c.moveToFirst()) c.getString(c.getColumnIndex("filename")) to
                c.getLong(c.getColumnIndex("server_id"))
            else null to -1L
        }
        val sourceName = proj.first
        val projectServerId = proj.second
        // A missing project row yields a null name and ends publishing here.
        if (sourceName.isNullOrEmpty()) {
            TimberLogger.logWarning(TAG, "проекта $projectZipId нет в базе — публиковать нечего")
            return null
        }

        // Таймлапс, если есть, иначе превью.
        val u = ProjectFiles.toResultIds(ProjectZipHelper.readProjectFromArchive(sourceName))
        val rendered = ProjectFiles.findRenderedVideo(sourceName)
        val thumb = fileManager.findMediaFile(sourceName)
        // VIDEO exactly when a rendered timelapse exists. Otherwise the thumbnail is published as
        // a picture.
        val type = if (rendered != null) MediaType.VIDEO else MediaType.PICTURE
        val picked = when {
            type == MediaType.VIDEO && rendered != null -> Publication(rendered, type)
            thumb != null -> Publication(thumb, MediaType.PICTURE)
            else -> null
        }
        if (picked == null) {
            TimberLogger.logWarning(TAG, "у проекта $sourceName нет ни таймлапса, ни превью")
            return null
        }
        val pub = picked
        val outOurs = Hawk.get(OURS, "")
        // Keeps everything from the first dot of the picked file's name as the extension, so
        // "timelapse.mp4" with project "proj" gives "proj.mp4". With no dot, or a dot only at
        // index 0, the name is the bare project name.
        val ourExt = pub.file.name.indexOf('.').let { if (it > 0) sourceName + pub.file.name.substring(it) else sourceName }
        val ourType = (if (u.isPixel) "PX" else "BR") +
            (if (pub.show == ProjectFiles.MediaType.VIDEO) "Video" else "Picture")
        val publish = NewMedia(
            fileName = ourExt,
            type = ourType,
            lessonId = u.lessonId,
            sketchId = u.sketchId,
            projectServerId = projectServerId,
            challengeId = u.challengeId
        )

        // Первое имя, которое уже наше или не занято ни в базе, ни на диске:
        // __publish, __publish2 ... __publish20, затем исходное имя.
        val candidates = (1..20).map { i ->
            val suf = if (i == 1) "" else i.toString()
            val t = suffixedName(publish.fileName, "__publish$suf")
            t
        }
        val matcher = ProjectMediaMatcher(db, outOurs)
        val freeName =
            (candidates + listOf(publish.fileName)).firstOrNull { name ->
                matcher(name) || (!isTakenName(db, name) && !PhotoFileExists(name))
            }
        if (freeName == null) {
            TimberLogger.logWarning(TAG, "все имена медиа проекта $sourceName заняты чужими работами")
            return null
        }
        val toPublish = publish.copy(fileName = freeName)

        // 1. Файл в папку медиа.
        val dst = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + toPublish.fileName)
        // Запись в таблице уже есть — повторно не вставляем.
        val replacing = isTakenName(db, toPublish.fileName)
        try {
            // Copying is skipped when the picked file already sits at the destination.
            if (pub.file.absolutePath != dst.absolutePath) pub.file.copyTo(dst, overwrite = true)
        } catch (e: Exception) {
            TimberLogger.logException("не скопировался ${pub.file.path} в ${dst.path}: ${e.message}", e)
            return null
        }

        // 1b. Обложка под публикационным именем.
        val newBase = PublicationHelper.extractPublicationName(toPublish.fileName)
        if (newBase != null) {
            val src = fileManager.getPhotoThumbFile(sourceName)
            // Only a non-empty cover file is copied. A failed cover copy is logged and does not
            // stop publishing.
            if (src != null && src.isFile && src.length() > 0) {
                try {
                    src.copyTo(fileManager.getUnitedThumbFileByName(newBase), overwrite = true)
                } catch (e: Exception) {
                    TimberLogger.logException("не скопировалась обложка $newBase: ${e.message}", e)
                }
            }
        }

        // 2. Видео.
        if (pub.show == ProjectFiles.MediaType.VIDEO) {
            // Runs on the copy in the media folder, after copying and before the table insert.
            BaseApplication.appComponent.getThumbnailGenerator().createVideoThumbnail(dst)
        }

        // 3. Таблица media.
        // project_id holds the server work id once the project has one; before that the local project
        // id, which DatabaseHelper.linkMediaToProject swaps for the work id after the project syncs.
        if (!replacing) db.putMedia(
            dst,
            toPublish.lessonId,
            toPublish.sketchId,
            if (toPublish.projectServerId > 0) toPublish.projectServerId else projectZipId,
            toPublish.challengeId,
            toPublish.type
        )

        // The id is looked up by name rather than taken from the insert, so a reused row is found
        // the same way as a new one.
        val mediaId = findMediaId(db, toPublish.fileName)
        if (mediaId == null) {
            TimberLogger.logWarning(TAG, "медиа ${toPublish.fileName} не нашлась в базе сразу после записи")
            return null
        }

        // 4. Запоминаем id медиа как наше.
        val ids = Hawk.get(OURS, "")
        val list = PublicationHelper.parseIdList(ids)
        // Duplicates are skipped, so publishing the same media again keeps a single entry.
        if (mediaId !in list) list.add(mediaId)
        Hawk.put(OURS, list.joinToString(","))

        TimberLogger.logDebug(TAG, "проект $sourceName публикуется медиа $mediaId (${ourType}), имя ${toPublish.fileName}")
        // Media returned from here is always marked as ours.
        return Created(mediaId, true, dst)
    }

    /** Есть ли в папке медиа файл с таким именем. */
    private fun PhotoFileExists(name: String): Boolean = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + name).exists()

    /** Убрать медиа с сервера и локально. */
    suspend fun deleteMedia(context: Context, publish: Created, api: SketchARApiKotlin) {
        val db = DatabaseHelper.getInstance(context)
        val media = db.getMediaCursor(publish.mediaId).use { c ->
            if (c.moveToFirst())
                c.getString(c.getColumnIndex("filename")) to
                    c.getLong(c.getColumnIndex("server_id"))
            else null to -1L
        }
        val toDel = Cleanup(
            fromServer = publish.ours && media.second > 0,
            locally = publish.ours
        )
        TimberLogger.logDebug(TAG, "уборка медиа ${publish.mediaId} (${media.first}, сервер ${media.second}): $toDel")
        if (toDel.fromServer)
            try {
                api.deleteMedia(media.second.toString())
            } catch (e: Exception) {
                TimberLogger.logException("медиа ${media.second} не удалилась с сервера: ${e.message}", e)
                // С сервера не удалилась — помечаем удалённой.
                try {
                    db.markMediaDeleted(publish.mediaId)
                } catch (dbEx: Exception) {
                    TimberLogger.logException("медиа ${publish.mediaId} не пометилась удалённой: ${dbEx.message}", dbEx)
                }
                return
            }
        if (toDel.locally) {
            // Локально: строка, файл и обложка.
            db.deleteMedia(publish.mediaId)
            // The name is null when the row was missing. File removal is then skipped, but the id
            // is still dropped from the list of ours.
            if (media.first != null) {
                val f = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + media.first)
                f.delete()
                val base = PublicationHelper.extractPublicationName(media.first!!)
                if (base != null) BaseApplication.appComponent.fileManager().getUnitedThumbFileByName(base).delete()
            }
            // Убираем id из списка наших.
            val ids = Hawk.get(OURS, "")
            val list = PublicationHelper.parseIdList(ids).filterNot { it == publish.mediaId }
            Hawk.put(OURS, list.joinToString(","))
        }
    }

    /** Серверный id медиа: сразу, если медиа уже на сервере, иначе после
     *  загрузки; -1, если загрузить не удалось. */
    suspend fun uploadMedia(context: Context, publish: Created): Long {
        val db = DatabaseHelper.getInstance(context)
        val serverId = getServerId(db, publish.mediaId)
        // A positive id means the media is already on the server. A missing row gives -1 and leads
        // to an upload attempt.
        if (serverId > 0) return serverId

        try {
            BaseApplication.appComponent.syncHelper().syncOneMedia(publish.mediaId)
        } catch (e: Exception) {
            TimberLogger.logException("медиа ${publish.mediaId} не уехала на сервер: ${e.message}", e)
            return -1
        }
        // Re-read after syncing. It stays non-positive if the sync did not store a server id.
        val serverId2 = getServerId(db, publish.mediaId)
        TimberLogger.logDebug(TAG, "медиа ${publish.mediaId} на сервере под номером $serverId2")
        return serverId2
    }
}
