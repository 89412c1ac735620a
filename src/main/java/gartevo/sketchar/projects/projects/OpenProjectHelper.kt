/*
 * Resolves a stored project into something a caller can start from: a drawing start configuration,
 * a file, or an error code. Results go through the shared resultFlow instead of return values.
 * Each opener that takes an id goes through loadProjectThen. It reads the database row, fetches
 * the archive and thumbnail when the archive is missing, empty or flagged as not downloaded, marks
 * the row synced, and only then runs the opener's own action. openProjectItem starts from an
 * already parsed ZipProject. It chooses between a stock lesson, a sketch rebuilt on the device,
 * and a cached template. Callers should be collecting resultFlow before they call, because results
 * emitted with no collector are lost.
 */
package gartevo.sketchar.projects.projects

import android.app.Application
import android.graphics.ImageDecoder
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import gartevo.sketchar.account.SyncStatus
import gartevo.sketchar.account.SyncZipService
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.SketchifySource
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProjectDbItem
import gartevo.sketchar.di.StyleModule
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.events.SketchifyEventLogger
import gartevo.sketchar.pictureedit.crop.SketchCrop
import gartevo.sketchar.pictureedit.style.PictureStyle
import gartevo.sketchar.pictureedit.style.SketchStepsHolder
import gartevo.sketchar.pictureedit.style.SketchifyStorage
import gartevo.sketchar.pictureedit.style.decodeSource

/**
 * Holds no per-call state apart from resultFlow, so every opener reports only by emitting into
 * that flow.
 */
class OpenProjectHelper(
    val application: Application,
    private val helper: DatabaseHelper,
    private val sketchaARFileManager: MediaFileManager,
    private val analyticsHelper: AnalyticsTracker,
) {
    /**
     * Error codes carried by ErrorResult: Migrating while the row's sync is in process, NotFound
     * when there is no row or the archive is still absent or empty after download, and
     * StyleNotSupported when the style engine lacks the recorded sketchify style.
     */
    enum class LoadStatus {
        Migrating,
        VersionNotSupported,
        NotFound,
        StyleNotSupported,
    }

    sealed class LoadResult {
        class ErrorResult(val code: LoadStatus) : LoadResult()

        class IntentResult(val intent: DrawingStartBuilder) : LoadResult()

        class FileResult(val file: File) : LoadResult()
    }

    /**
     * With no replay and no buffer, emit suspends until every current collector has taken the
     * value, and it drops the value when nobody is collecting.
     */
    val resultFlow = MutableSharedFlow<LoadResult>()

    suspend fun openProject(id: Long) {
        loadProjectThen(id) { project ->
            val projectName = project.file_name
            // A null file name becomes an empty string, so the archive lookup and image name are
            // built from "".
            val imageFile = projectName ?: ""
            // The version and canvas size live in the archive's project.json, not in the row.
            val zipProject = ProjectZipHelper.loadProject(application.cacheDir, imageFile)
            // When the archive can't be read, the project is treated as WRITTEN_PROJECT_VERSION.
            // For example, a stored version of 2 sends the name through ImageNamesDb, while
            // version 3 or a missing archive uses the file name as it is.
            val version = zipProject?.project_version ?: ProjectZipHelper.WRITTEN_PROJECT_VERSION
            val filename = imageFile
            var imageName = filename
            if (version < 3) {
                imageName = DatabaseHelper.ImageNamesDb.getImageName(filename)
            }
            val imageTypeValue = project.type
            val imageSize = zipProject?.canvas_size
            val currentIntent = DrawingStartBuilder(application)
            // Brush and pixel projects draw on screen. Every other type is opened in AR mode.
            val drawingActivity = imageTypeValue == ProjectType.getBrType() || imageTypeValue == ProjectType.getPxType()
            currentIntent.onScreen = drawingActivity
            val drawingPixelArt = imageTypeValue == ProjectType.getPxType()
            currentIntent.isPixel = drawingPixelArt
            // Pixel art starts at the template's lesson step, as openProjectItem does.
            if (drawingPixelArt) {
                currentIntent.startPosition = zipProject?.template?.lesson_step_index ?: 0
            }
            currentIntent.setImageFilename(imageName, imageSize)
            resultFlow.emit(LoadResult.IntentResult(currentIntent))
        }
    }

    suspend fun openProjectItem(project: ZipProject?, filename: String?) {
        val type = project?.type
        val typePx = type == ProjectType.getPxType()
        // The label is used only for analytics. Any type that is neither pixel nor brush,
        // including a null project, is reported as "AR".
        val typeName = if (typePx) "pixel_art"
        else if (type == ProjectType.getBrType()) "canvas"
        else "AR"
        val lessonId = project?.template?.lesson_id ?: 0L
        val lessonStepIndex = project?.template?.lesson_step_index ?: 0
        // A lesson id of 0 means the project has no stock lesson, so an empty string is sent.
        val lessonIdStr = if (lessonId > 0L) lessonId.toString() else ""
        // Tracked before any branch, so the event is logged even when the style check later ends
        // the call with an error.
        analyticsHelper.trackDrawingEvent("project_selected", "project", lessonStepIndex, typeName, lessonIdStr, "", "")

        val onScreen = type == ProjectType.getBrType() || type == ProjectType.getPxType()
        val builder = DrawingStartBuilder(application).apply {
            this.onScreen = onScreen
            isPixel = typePx
            startPosition = lessonStepIndex
            setImageFilename(filename.orEmpty(), project?.canvas_size)
            setOrigin("project")
        }

        // Rebuild a sketchify-built project from its kept source photo and style.
        val fromSketchify: Pair<SketchStepsHolder, SketchifySource>? =
            try {
                val sketchify = project?.template?.sketchify
                when {
                    // A stock lesson takes priority over any sketchify data, so no rebuild runs
                    // for it.
                    lessonId > 0L -> null  // stock lesson: never rebuilt
                    project != null && sketchify != null ->
                        rebuildSketchFile(sketchify, filename)
                    else -> null
                }
            } catch (e: LoadException) {
                // Only the style check throws LoadException. This return means no IntentResult is
                // emitted for this call.
                resultFlow.emit(LoadResult.ErrorResult(LoadStatus.StyleNotSupported))
                return
            }

        // Checked again after the try because fromSketchify is null for lessons, and the lesson
        // path must still emit.
        if (lessonId > 0L) {
            // Stock lesson: start by its lesson id.
            builder.setLessonId(lessonId)
            resultFlow.emit(LoadResult.IntentResult(builder))
            return
        }
        // A failed or impossible rebuild also yields null, which falls through to the template
        // path below.
        if (fromSketchify != null) {
            val (holder, source) = fromSketchify
            // Start from the locally rebuilt steps.
            builder.setLocalSteps(holder.originalPath, holder.steps)
            builder.setSketchifySource(source)
            // source.style was written from a PictureStyle name in rebuildSketchFile, so valueOf
            // maps it back to that same entry.
            val style = PictureStyle.valueOf(source.style)
            builder.setSketchifyLessonInfo(SketchifyEventLogger.buildLessonBundle(
                style = style,
                kinds = holder.kinds,
            ))
            resultFlow.emit(LoadResult.IntentResult(builder))
            return
        }
        // Otherwise start from the template file in the cache folder, if there is one.
        builder.setTemplateLocalPath(
            project?.template?.template_filename?.let { "${application.cacheDir.path}${File.separator}$it" },
        )
        resultFlow.emit(LoadResult.IntentResult(builder))
    }

    /**
     * Re-runs sketchify on the project's kept source scan with its kept config.
     * Returns null when there's nothing to rebuild from (missing scan, unknown
     * style, no result) or when the rebuild fails; throws LoadException when
     * the style engine doesn't offer the recorded style. `finally` closes the engine.
     */
    private suspend fun rebuildSketchFile(sketchify: ZipSketchify, filename: String?): Pair<SketchStepsHolder, SketchifySource>? {
        val styleHelper = StyleModule.createStyleHelper(application)
        try {
            // The scan is read from the cache folder, where the unpacked archive's files are
            // expected to be.
            val source = File(application.cacheDir, sketchify.photo_filename)
            if (!source.exists()) return null
            val keptSource = SketchifyStorage.sourceFile(application, filename.orEmpty())
            keptSource.parentFile?.mkdirs()
            // The scan is copied to a lasting per-project location and replaces any earlier copy.
            // The rest of the rebuild and the returned config use this copy, not the cache file.
            source.copyTo(keptSource, overwrite = true)

            // An unknown style name ends the rebuild with null rather than an error. Only a known
            // style missing from the engine throws.
            val style = PictureStyle.entries
                .firstOrNull { it.name == sketchify.style }
                ?: return null
            if (style !in styleHelper.getAvailableModes()) throw LoadException()
            // The stored crop list is turned into a float array and then into a crop, and the
            // crop's own array form is written back into the config.
            val cropCoords = SketchCrop.fromArray(sketchify.crop.toFloatArray())
            val bitmap = decodeSource(ImageDecoder.createSource(keptSource))
            val result = styleHelper.processImage(bitmap, cropCoords, style, sketchify.face_index, sketchify.intensity)
                ?: return null
            val cfg = SketchifySource(
                photoPath = keptSource.absolutePath,
                crop = cropCoords.toArray(),
                style = style.name,
                faceIndex = sketchify.face_index,
                intensity = sketchify.intensity,
            )
            return result to cfg
        } catch (e: CancellationException) {
            throw e
        } catch (e: LoadException) {
            // Rethrown so that openProjectItem can report StyleNotSupported. The catch for
            // Exception below would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            TimberLogger.logWarning("OpenProjectHelper", "sketchify lesson rebuild failed: ${e.message}")
            return null
        } finally {
            // Runs on every exit, including the early null returns and rethrown exceptions, so the
            // engine is closed exactly once per call.
            styleHelper.close()
        }
    }

    class LoadException : Exception()

    /**
     * The callback receives the file name, the id as text and an empty third argument. A null
     * callback still triggers the download and sync update.
     */
    suspend fun openProjectThen(id: Long, doSomething: (suspend (String, String, String) -> Unit)?) {
        loadProjectThen(id) { project ->
            val imageFile = project.file_name ?: ""
            doSomething?.invoke(imageFile, id.toString(), "")
        }
    }

    suspend fun openSketch(id: Long) {
        loadProjectThen(id) { project ->
            val imageFile = project.file_name ?: ""
            // Points at the thumbnail path built with an empty extension, without checking that
            // the file exists.
            resultFlow.emit(LoadResult.FileResult(File(sketchaARFileManager.getUnitedThumbPath(imageFile, ""))))
        }
    }

    suspend fun openProjectFile(id: Long) {
        loadProjectThen(id) { project ->
            val imageFile = project.file_name ?: ""
            // Emits the archive file after loadProjectThen has made sure it is present and
            // non-empty.
            resultFlow.emit(LoadResult.FileResult(sketchaARFileManager.getUnitedSketcharZipFile(imageFile)))
        }
    }

    private suspend fun loadProjectThen(id: Long, doSomething: suspend (ProjectDbItem) -> Unit) {
        val projectCursor = helper.getProjectZipCursor(id)
        val dbItems: ArrayList<ProjectDbItem> = ProjectDbItem.fromCursor(projectCursor)

        // Only the first row is used if the cursor yields several.
        if (dbItems.size > 0) {
            val project = dbItems[0]
            if (project.is_sync != SyncStatus.SYNC_STATUS_PROCESS) {
                // The folder constant is joined directly to the name with no separator added.
                val projectFilePath = "${StorageFolders.DEFAULT_PROJECTFOLDER}${project.file_name}.sketchar"
                val projectFile = File(projectFilePath)
                val downloadNeeded = project.is_sync == SyncStatus.SYNC_STATUS_NOT_DOWNLOADED
                // The local copy is reused only when it exists, is non-empty, and the row is not
                // flagged as not downloaded.
                if (projectFile.exists() && projectFile.length() != 0L && !downloadNeeded) {
                    // File exists locally and no re-download needed, proceed with the action.
                } else {
                    // Download the file if it does not exist, the file is empty, or re-download is required.
                        SyncZipService.downloadToFile(projectFile, project.project_url)

                    // Download the thumbnail file if URL is provided.
                    val thumbUrl = project.thumb_url
                    if (thumbUrl != null) {
                            // Takes everything after the last '.' in the URL's last path segment,
                            // ignoring any query; with no dot there, the extension is empty.
                            val ext = thumbUrl.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
                            // For a thumbnail URL ending in "a/b/thumb.webp?v=2", ext is "webp",
                            // and the file goes to the thumbnail path for this project's file
                            // name.
                            val thumbName = project.file_name ?: ""
                            val thumbFile = File(sketchaARFileManager.getUnitedThumbPath(thumbName, ext))

                            SyncZipService.downloadToFile(thumbFile, thumbUrl)
                    }
                    // If the file still doesn't exist or is empty, report it as not found.
                    // Otherwise, update the sync status and proceed.
                    if (projectFile.exists() && projectFile.length() != 0L) {
                        // Marking the row OK clears the not-downloaded flag, so the next open
                        // reuses the local file.
                        helper.setProjectZipSync(SyncStatus.SYNC_STATUS_OK, project.file_name)
                    } else {
                        resultFlow.emit(LoadResult.ErrorResult(LoadStatus.NotFound))
                        return
                    }
                }
                // Reached only when the archive is present and non-empty, so every action can rely
                // on the local file.
                doSomething(project)
            } else {
                // Nothing is downloaded and no action runs while the row's sync is in process.
                resultFlow.emit(LoadResult.ErrorResult(LoadStatus.Migrating))
            }

        } else {
            // An id with no matching row is reported the same way as a failed download.
            resultFlow.emit(LoadResult.ErrorResult(LoadStatus.NotFound))

        }
    }

}
