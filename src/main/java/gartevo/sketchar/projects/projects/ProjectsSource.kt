/*
 * Builds the paged project list from the local projects_zip table and turns rows into
 * FeedItem.TimestampedItem entries keyed by local id. The base list calls loadRemote, which sets
 * totalElements, reads rows through db.getProjectsListCursorLimit and, in onlyPublishable mode,
 * filters them with isPublishable. isPublishable relies on hasLocalMedia and on files on disk, and
 * caches its answers in publishable until paging restarts at page 0.
 */
package gartevo.sketchar.projects.projects

import android.net.Uri
import com.google.gson.Gson
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logException
import gartevo.sketchar.base.logInfo
import gartevo.sketchar.base.projects.ProjectQueries
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProjectDbItem
import gartevo.sketchar.choose.MediaTypes
import gartevo.sketchar.profile.UserIdTrackingDataList
import gartevo.sketchar.server.service.SketchARApiKotlin

class ProjectsSource(
    private val sketchaARFileManager: MediaFileManager,
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val db: DatabaseHelper,
    displayedUser: MutableStateFlow<AuthData>,
    private val onlyPublishable: Boolean = false
) : UserIdTrackingDataList<FeedItem.TimestampedItem>(displayedUser) {
    private companion object {
        /**
         * Rows per database page. The filter loop treats a result shorter than PAGE times the page
         * number as the end of the table.
         */
        const val PAGE = 10
    }

    // Ключ projectItemId, значение — результат проверки availability
    private val publishable = HashMap<Long, Boolean>()

    /**
     * Проверяет по таблице medias, есть ли у проекта пригодное медиа:
     * непустой url или непустой локальный файл.
     */
    private fun hasLocalMedia(
        projectItemId: Long,
        fileNameRaw: String,
        serverId: Long,
        projectType: String
    ): Boolean {
        // If no media query can be built for the project, it has no usable media.
        val q = ProjectQueries.buildMediaQuery(projectItemId, serverId, fileNameRaw) ?: return false
        val mediaTypes = MediaTypes.getMediaTypesFor(projectType)
        // There is one placeholder per media type. The types are appended to args after the
        // query's own arguments so the order matches the selection.
        val placeholders = mediaTypes.joinToString(",") { "?" }
        val selection = "${q.selection} AND is_deleted = 0 AND type IN ($placeholders)"
        val args = q.args.toTypedArray<String>() + mediaTypes

        db.readableDatabase.query("medias", arrayOf("filename", "url"), selection, args, null, null, null).use { cursor ->
            while (cursor.moveToNext()) {
                val filename = cursor.getString(cursor.getColumnIndex("filename")).orEmpty()
                // Rows whose filename parses as a publication name are skipped and never count as
                // usable media.
                if (PublicationHelper.extractPublicationName(filename) != null) continue

                val url = cursor.getString(cursor.getColumnIndex("url"))
                if (!url.isNullOrBlank()) return true

                // A row without a url counts only if its file exists in the local photo folder and
                // is non-empty.
                if (filename.isNotBlank()) {
                    val file = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + filename)
                    if (file.isFile && file.length() > 0) return true
                }
            }
        }
        return false
    }

    override suspend fun loadRemote(): HashMap<Long, FeedItem.TimestampedItem> {
        val countCursor = db.readableDatabase.rawQuery(
            "select count(*) from projects_zip where is_deleted = ? order by updated_at DESC",
            arrayOf(0.toString())
        )
        countCursor.moveToFirst()
        val total = countCursor.getInt(0)
        countCursor.close()
        totalElements.value = total

        // Restarting from the first page drops cached publishability, so media are checked again.
        if (currentPage == 0) publishable.clear()

        if (!onlyPublishable) {
            val page = db.getProjectsListCursorLimit(currentPage + 1)
            return page.toProjectMap()
        }

        // В режиме фильтра подгружаем страницы БД, пока не наберётся нужное число пригодных проектов
        val target = if (currentPage == 0) PAGE else list.size + PAGE
        var collected: ArrayList<ProjectDbItem>
        var sourcePage = currentPage + 1
        var dbPage = db.getProjectsListCursorLimit(sourcePage)
        collected = ArrayList(dbPage.filter { it.isPublishable() })

        // The read widens until enough publishable rows are found or the table runs out. For
        // example, with target 10, page 1 returns 10 rows with 6 publishable, so page 2 is read.
        // It returns 20 rows with 12 publishable, the loop stops and the current page becomes 1.
        // If the table runs out instead, with total 23 the page becomes (23 + 9) / 10 = 3.
        while (collected.size < target && dbPage.size >= PAGE * sourcePage) {
            sourcePage++
            dbPage = db.getProjectsListCursorLimit(sourcePage)
            collected = ArrayList(dbPage.filter { it.isPublishable() })
        }

        // Если дошли до конца БД — переводим пагинацию на последнюю страницу
        if (dbPage.size < PAGE * sourcePage) setCurrentPage((total + PAGE - 1) / PAGE)
        else setCurrentPage(sourcePage - 1)
        logDebug("ProjectsSource", "страница $currentPage: прочитано ${dbPage.size} проектов, показывается ${collected.size} из $total")

        return collected.toProjectMap()
    }

    override fun onPageUpdated() {
        // Items are ordered by the updated_at string, descending.
        if (list.size > 1) list.sortByDescending { it.updated_at }
    }

    val fileManager: MediaFileManager get() = sketchaARFileManager

    /**
     * Возвращает true, если проект пригоден к публикации:
     * для AR-проектов — есть рабочие медиа, для остальных — превью, видео, изображение или рабочие медиа.
     * Результат кешируется по projectItemId.
     */
    fun ProjectDbItem.isPublishable(): Boolean {
        // Outside filter mode every project passes and nothing is cached.
        if (!onlyPublishable) return true

        val projectItemId = id ?: return false
        // A cached answer, true or false, is returned without touching the database or disk.
        publishable[projectItemId]?.let { return it }

        val fileNameRaw = ProjectQueries.stripKnownExtension(file_name)
        // Each check is a lambda, so the chain below runs only as many file-system and database
        // lookups as it needs, in this order.
        val hasThumbUrl = { thumb_url.isNullOrBlank().not() }
        val hasOwnVideo = { ProjectFiles.findRenderedVideo(fileNameRaw) != null }
        val hasImage = { fileManager.findMediaFile(fileNameRaw) != null }
        val hasUsableMedia = { hasLocalMedia(projectItemId, fileNameRaw, server_id ?: -1L, type.orEmpty()) }
        // A blank stripped file name always fails. AR projects qualify only through media rows,
        // and other types through any of the four checks.
        val res = fileNameRaw.isNotBlank() && (
            if (type == ProjectType.arType) hasUsableMedia()
            else hasThumbUrl() || hasOwnVideo() || hasImage() || hasUsableMedia()
        )
        publishable[projectItemId] = res
        return res
    }

    /**
     * Преобразует список локальных zip-проектов в карту TimestampedItem для отображения в списке.
     */
    fun ArrayList<ProjectDbItem>.toProjectMap(): HashMap<Long, FeedItem.TimestampedItem> {
        val map = HashMap<Long, FeedItem.TimestampedItem>()
        forEach { item ->
            val localFile = item.file_name?.let { sketchaARFileManager.getProjectThumbFile(it) }
            // An existing local thumbnail file wins over thumb_url. If both are missing, the
            // preview is null and the case is logged.
            val image = if (localFile != null && localFile.exists()) Uri.fromFile(localFile).path else item.thumb_url
            if (image == null) logInfo("ProjectsSource", "NO PREVIEW: file_name=${item.file_name}, localFile=${localFile?.path}, localExists=${localFile?.exists()}, thumb_url=${item.thumb_url}, server_id=${item.server_id}")
            // Items without an id share key -1, so a later one replaces an earlier one in the map.
            map[item.id ?: -1L] = FeedItem.TimestampedItem(
                id = item.id ?: -1L,
                serverId = item.server_id ?: -1L,
                imageUl = image,
                syncStatus = item.is_sync ?: -1,
                updated_at = item.updated_at ?: "",
                debugInfo = item.file_name?.let {
                    if (BaseApplication.DEBUG) {
                        val f = File("${StorageFolders.DEFAULT_PROJECTFOLDER}${File.separator}${it}.sketchar")
                        if (!f.exists()) "не скачан"
                        else try {
                            // project.json is looked up at the archive root first, then as the
                            // first entry ending in /project.json at any depth.
                            ZipFile(f).use { zip ->
                                val entry = zip.getEntry("project.json")
                                    ?: zip.entries().asSequence()
                                        .firstOrNull { it.name.endsWith("/project.json") }
                                if (entry != null) {
                                    val json = zip.getInputStream(entry).bufferedReader().readText()
                                    val p = Gson().fromJson(json, ZipProject::class.java)
                                        // For a nested entry only the first path segment is
                                        // reported, e.g. a/b/project.json gives a.
                                        val loc = if (entry.name != "project.json") {
                                            var folder = entry.name; val si = folder.indexOf('/'); if (si != -1) folder = folder.substring(0, si)
                                            " · json в $folder"
                                        } else ""
                                        "v${p.project_version} · ${p.sketchar_platform} ${p.sketchar_version}$loc"
                                } else "нет project.json"
                            }
                        } catch (e: Exception) {
                            // Any failure while reading the archive is logged and shown as the
                            // exception class plus at most 120 characters of its message, so one
                            // bad file does not stop the list from building.
                            logException("debugProjectInfo $it", e)
                            "ошибка: ${e.javaClass.simpleName}: ${e.message?.take(120)}"
                        }
                    } else null
                }
            )
        }
        return map
    }
}
