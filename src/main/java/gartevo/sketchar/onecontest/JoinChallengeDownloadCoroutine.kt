/*
 * Downloads a contest's project archive to a new timestamped file in the cache directory and loads
 * it. When its project version is supported, it configures a DrawingStartBuilder and hands it to
 * the camera access request. The archive's type decides the on-screen and pixel modes. Its
 * template supplies the starting step and either a lesson or a local template file.
 */
package gartevo.sketchar.onecontest

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import gartevo.sketchar.account.SyncZipService
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.response.contests.ContestData
import gartevo.sketchar.canvas.requestCameraAccess
import gartevo.sketchar.projects.projects.ProjectType
import gartevo.sketchar.projects.projects.ProjectZipHelper

internal suspend fun JoinChallengeDownloadCoroutine(
    activity: OneContestActivity,
    data: ContestData,
    collabId: Long
) {
    // Second-resolution timestamp in the US locale keeps the file name free of locale-specific
    // digits.
    val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
    val imageFileName = "sketchar_$timeStamp"
    val cacheDir: File = activity.cacheDir
    val file = File(
        cacheDir,
        "$imageFileName.sketchar"
    )
    SyncZipService.downloadToFile(file, data.project_file_url)
    val zipModel =
        ProjectZipHelper.loadZipProject(activity.cacheDir, file)
    // A null model or a missing version counts as version 1. An unsupported version stops here and
    // nothing is started.
    if (ProjectZipHelper.isSupportedVersion(zipModel?.project_version ?: 1)) {
        val type = zipModel?.type
        val builder = DrawingStartBuilder(activity.application)
        builder.setOnScreen(type == ProjectType.BR || type == ProjectType.PX)
        builder.setPixel(type == ProjectType.PX)
        // Without a template, drawing starts at step 0.
        builder.setStartPosition(zipModel?.template?.lesson_step_index ?: 0)
        builder.setImageFilename(
            file.nameWithoutExtension,
            zipModel?.canvas_size
        )
        builder.setChallengeId(collabId)
        builder.setOrigin("weekly_challenge")
        // A positive lesson id takes precedence over the bundled template file
        val lessonId = zipModel?.template?.lesson_id ?: 0L
        if (lessonId > 0) {
            builder.setLessonId(lessonId)
        } else zipModel?.template?.template_filename?.let { templateFilename ->
            builder.setTemplateLocalPath(activity.cacheDir.path + File.separator + templateFilename)
        }
        // The configured builder is only used after camera access is requested.
        requestCameraAccess(builder, activity, activity.sketchARApiKotlinBase)
    }
}
