/*
 * Decides which media to show for a saved project. It combines the project's database row, its
 * gallery rows in the medias table, and files in the storage folders. getProjectRow produces the
 * ProjectRow that resolveProjectChoice consumes, and resolveProjectChoice calls loadGallery for
 * the gallery. A file counts as present only when isNonEmptyFile holds. The result is a PickState:
 * Ready for a local pick, ReadyMedia for a gallery entry with its id, Download for a thumbnail
 * URL, or Empty.
 */
package gartevo.sketchar.choose

import android.content.Context
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.projects.ProjectQueries
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.choose.MediaTypes.Pick
import gartevo.sketchar.choose.MediaTypes.PickState
import gartevo.sketchar.choose.MediaTypes.ProjectMedia
import gartevo.sketchar.projects.projects.ProjectFiles
import gartevo.sketchar.projects.projects.ProjectType
import gartevo.sketchar.projects.projects.PublicationHelper
import java.io.File

class ProjectMediaLoader(private val context: Context) {

    /** По данным БД и файлам на диске решает, откуда взять медиа проекта. */
    fun resolveProjectChoice(project: ProjectRow): PickState {
        val fileName = project.fileName
        val projectName = ProjectQueries.stripKnownExtension(fileName)
        val renderedFile = ProjectFiles.findRenderedVideo(projectName)
        // A zero-length or missing rendered file gives null, so the lookup falls through to later
        // candidates.
        val rendered = renderedFile?.takeIf { it.isNonEmptyFile }?.path
        val preview = BaseApplication.appComponent.getMediaFileManager().getProjectThumbFile(projectName)?.takeIf { it.isNonEmptyFile }?.path
        // Logging only. The expected rendered path is rebuilt here to compare it with what was
        // found.
        TimberLogger.logDebug(
            "ChosenProject",
            "проект «$fileName» → файлы «$projectName»: видео ${File(
                StorageFolders.DEFAULT_PROJECTFOLDER + "rendered/").let { ProjectFiles.videoFileIn(it, projectName).path }} " +
                "есть=${renderedFile != null}, превью=$preview, ссылка=${project.thumbUrl}"
        )

        val gallery = loadGallery(project)
        // For AR projects, only the gallery is used: the newest video with a path, else the newest
        // media with any path, else Empty. Other projects try, in order, the rendered video, a
        // gallery video, the thumbnail file, the remote thumb URL, then Empty. A gallery path may
        // be a URL, because loadGallery falls back to it.
        return if (project.type == ProjectType.arType) {
            // для AR сначала ищем видео в галерее, иначе берём любое медиа с путём
            (gallery.firstOrNull { it.path.isNotBlank() && MediaTypes.isVideoType(it.mediaType) }
                ?: gallery.firstOrNull { it.path.isNotBlank() })
                ?.let { PickState.ReadyMedia(it.mediaId, Pick(it.path, it.mediaType)) }
                ?: PickState.Empty
        } else MediaTypes.pickMedia(rendered, null)?.let { PickState.Ready(it) }
            ?: gallery.firstOrNull { it.path.isNotBlank() && MediaTypes.isVideoType(it.mediaType) }
                ?.let { PickState.ReadyMedia(it.mediaId, Pick(it.path, it.mediaType)) }
            ?: MediaTypes.pickMedia(null, preview)
                ?.let { PickState.Ready(it) }
            ?: project.thumbUrl?.takeIf { it.isNotBlank() }?.let { PickState.Download(it) }
            ?: PickState.Empty
    }

    fun getProjectRow(localId: Long): ProjectRow? {
        val cursor = DatabaseHelper.getReadInstance(context).getProjectZipCursor(localId)
        // The early return inside use is a non-local return from an inline lambda, so the cursor
        // is still closed.
        return cursor.use { c ->
            if (!c.moveToFirst() || c.count == 0) return null
            // A null filename gives no row. thumb_url and type may still be null.
            val fileName = c.getString(c.getColumnIndex("filename")) ?: return null
            ProjectRow(
                localId,
                fileName,
                c.getString(c.getColumnIndex("thumb_url")),
                c.getString(c.getColumnIndex("type")),
                c.getLong(c.getColumnIndex("server_id"))
            )
        }
    }

    /** Все медиа проекта из БД: пути на диске или ссылка, чтобы покачать при показе. */
    private fun loadGallery(projectRow: ProjectRow): List<ProjectMedia> {
        val projectName = ProjectQueries.stripKnownExtension(projectRow.fileName)
        // When buildMediaQuery returns null, no query runs and the gallery is empty.
        val localQuery =
            ProjectQueries.buildMediaQuery(projectRow.localId, projectRow.serverId, projectName)
        val mediaTypes = MediaTypes.getMediaTypesFor(projectRow.type)
        // Each type becomes one bind marker. For example, two types give "type IN (?,?)". The args
        // below list the query's own args first, then the types, matching the order of the markers
        // in where.
        val typesList = mediaTypes.joinToString(",", transform = UnknownNameMapper)
        val rows = mutableListOf<ProjectMedia>()
        localQuery?.let { query ->
            val where = "${query.selection} AND is_deleted = 0 AND type IN ($typesList)"
            val args: Array<String> = query.args.toTypedArray() + mediaTypes
            val db = DatabaseHelper.getReadInstance(context).readableDatabase
            // Rows come newest first, so every firstOrNull in resolveProjectChoice picks the most
            // recent match.
            db.query(
                "medias", null, where, args, null, null,
                "created_at DESC"
            ).use { c ->
                while (c.moveToNext()) {
                    val filename = c.getString(c.getColumnIndex("filename"))
                    // Медиа публикаций в галерею выбора не попадают.
                    if (PublicationHelper.extractPublicationName(filename.orEmpty()) != null) continue
                    // Rows without a type are skipped entirely.
                    val type = c.getString(c.getColumnIndex("type")) ?: continue
                    val mediaId = c.getLong(c.getColumnIndex("_id"))
                    val url = c.getString(c.getColumnIndex("url"))
                    val fileOnDisk = filename?.takeIf { it.isNotBlank() }
                        ?.let { File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + it) }
                    // The local file is used when it is non-empty, else the URL, else "". Rows
                    // with an empty path are kept, but resolveProjectChoice skips blank paths.
                    val path = fileOnDisk?.takeIf { it.isNonEmptyFile }?.path ?: url.orEmpty()
                    rows.add(ProjectMedia(mediaId, type, path))
                }
            }
        }
        return rows
    }

    data class ProjectRow(
        val localId: Long,
        val fileName: String,
        val thumbUrl: String?,
        val type: String?,
        val serverId: Long
    )
}

/**
 * This is false for missing files, directories and empty files.
 */
private val File.isNonEmptyFile: Boolean
    get() = isFile && length() > 0L
