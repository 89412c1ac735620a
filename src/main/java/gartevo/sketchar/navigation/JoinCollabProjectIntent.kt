/*
 * Downloads a contest's project zip into the cache and loads it. It then turns the project into a
 * drawing-start intent for joining a collab. The project type chooses on-screen and pixel modes,
 * and the template gives the starting step. Either a lesson id or a cached template file is
 * attached. Unsupported versions return null before any builder work, and otherwise
 * requestCameraAccess produces the result.
 */
package gartevo.sketchar.navigation

import android.content.Intent
import gartevo.sketchar.account.SyncZipService
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.response.contests.ContestData
import gartevo.sketchar.canvas.requestCameraAccess
import gartevo.sketchar.projects.projects.Project
import gartevo.sketchar.projects.projects.ProjectType
import gartevo.sketchar.projects.projects.ProjectZipHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun joinCollabProjectIntent(activity: BaseBaseActivity, data: ContestData, collabId: Long): Intent? {
    // Locale.US keeps the stamp's digits ASCII whatever the device locale is.
    val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
    val fileName = "sketchar_$timeStamp.sketchar"
    val zipFile = File(activity.cacheDir, fileName)
    SyncZipService.downloadToFile(zipFile, data.project_file_url)
    val project: Project? = ProjectZipHelper.loadZipProject(activity.cacheDir, zipFile)
    // A project that failed to load (null) is treated as version 1 for the support check.
    val version = project?.projectVersion ?: 1
    if (!ProjectZipHelper.isSupportedVersion(version)) {
        return null
    } else {
        val projectType = project?.type
        val start = DrawingStartBuilder(activity.application)
        // Both brType and pxType force on-screen mode, but only pxType also turns on pixel mode,
        // and any other or null type leaves both off.
        val useArOnly = projectType == ProjectType.brType
        val hasPixel = projectType == ProjectType.pxType
        start.setOnScreen(useArOnly || hasPixel)
        start.setPixel(hasPixel)
        start.setStartPosition(project?.template?.lessonStepIndex ?: 0)
        start.setImageFilename(zipFile.nameWithoutExtension, project?.canvasSize)
        start.setChallengeId(collabId)
        start.setOrigin("weekly_challenge")
        val lessonId = project?.template?.lessonId ?: 0L
        // A positive lesson id takes priority, and the template file is only considered when the
        // id is 0 or missing.
        if (lessonId > 0L) {
            start.setLessonId(lessonId)
        } else if (project != null) {
            // Without a lesson the template image is expected next to the downloaded project in the cache
            val templateFilename = project.template?.templateFilename
            // The template is only attached if its name resolves to a path strictly inside the
            // cache directory.
            if (templateFilename != null && isInsideDir(activity.cacheDir, templateFilename)) {
                start.setTemplateLocalPath(activity.cacheDir.path + File.separator + templateFilename)
            }
        }
        return requestCameraAccess(start, activity, activity.sketchARApiKotlinBase)
    }
}

/**
 * Both paths are made canonical first, so .. segments are resolved before the prefix check. For
 * example, a/b.png inside the cache passes, while ../b.png or . returns false.
 */
private fun isInsideDir(dir: File, name: String): Boolean {
    val base = dir.canonicalFile
    val target = File(base, name).canonicalFile
    return target != base && target.toPath().startsWith(base.toPath())
}
