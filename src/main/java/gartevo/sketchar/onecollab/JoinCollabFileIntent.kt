/*
 * Joins a collab from its project archive. The archive is downloaded into the cache directory and
 * the zipped project is read. A DrawingStartBuilder is then filled from it, and the camera access
 * step uses the builder to start drawing. An unsupported project version returns before the
 * builder is made.
 */
package gartevo.sketchar.onecollab

import android.content.Intent
import gartevo.sketchar.account.SyncZipService
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.response.contests.ContestData
import gartevo.sketchar.canvas.requestCameraAccess
import gartevo.sketchar.projects.projects.ProjectType
import gartevo.sketchar.projects.projects.ProjectZipHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun CollabActivity.joinCollabFileIntent(data: ContestData, collabId: Long) {
    // The name ends in a 14-digit timestamp with one-second precision, so two joins within the
    // same second share one file.
    val fileName = "sketchar_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
    val file = File(cacheDir, "$fileName.sketchar")
    SyncZipService.downloadToFile(file, data.project_file_url)

    // A null project keeps the version at 1, leaves the type null, and leaves every template
    // setting at its default.
    val zipProject = ProjectZipHelper.loadZipProject(cacheDir, file)

    // check version
    val projectVersion = zipProject?.project_version ?: 1
    // An unsupported version starts no drawing.
    if (!ProjectZipHelper.isSupportedVersion(projectVersion)) return

    val type = zipProject?.type

    val intentBuilder = DrawingStartBuilder(application)

    // Brush and pixel types draw on screen, and only the pixel type sets pixel mode. A null type
    // turns both off.
    intentBuilder.setOnScreen(type == ProjectType.brType || type == ProjectType.pxType)
    intentBuilder.setPixel(type == ProjectType.pxType)
    intentBuilder.setStartPosition(zipProject?.template?.lesson_step_index ?: 0)
    intentBuilder.setImageFilename(file.nameWithoutExtension, zipProject?.canvas_size)
    intentBuilder.setChallengeId(collabId)
    intentBuilder.setOrigin("weekly_challenge")

    // a lesson id wins over a local template file
    val lessonId = zipProject?.template?.lesson_id ?: 0L
    if (lessonId > 0) {
        intentBuilder.setLessonId(lessonId)
    } else {
        zipProject?.template?.template_filename?.let {
            if (isInsideDir(cacheDir, it)) {
                intentBuilder.setTemplateLocalPath(cacheDir.path + File.separator + it)
            }
        }
    }

    requestCameraAccess(intentBuilder, this, sketchARApiKotlinBase)
}

/**
 * Canonical paths resolve names such as ../x. The trailing separator stops a sibling directory
 * such as cache2 from passing as inside cache.
 */
private fun isInsideDir(dir: File, name: String): Boolean {
    val base = dir.canonicalFile
    val target = File(base, name).canonicalFile
    return target.path.startsWith(base.path + File.separator)
}
