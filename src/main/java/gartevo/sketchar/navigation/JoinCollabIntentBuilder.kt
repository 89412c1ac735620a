/*
 * Turns a contest's shared project into a drawing launch intent: run saves the downloaded file in
 * the cache directory, loads the zip project from there, and passes its type, step index and
 * canvas size to a DrawingStartBuilder. A lesson ID wins over a template file, and the template
 * path is used only when isInsideCacheDir accepts it.
 */
package gartevo.sketchar.navigation

import android.content.Intent
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.io.nameWithoutExtension
import gartevo.sketchar.account.SyncZipService
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.response.contests.ContestData
import gartevo.sketchar.canvas.build
import gartevo.sketchar.projects.projects.PR_TYPE_BR
import gartevo.sketchar.projects.projects.PR_TYPE_PX
import gartevo.sketchar.projects.projects.ProjectZipHelper
import gartevo.sketchar.projects.projects.ZipHelper

/**
 * Downloads the shared .sketchar file, determines its project type, then builds
 * the drawing intent linked to the challenge.
 * Returns null if the project version is not supported.
 */
internal class JoinCollabIntentBuilder(
    private val activity: BaseBaseActivity,
    private val data: ContestData,
    private val collabId: Long,
) {
    suspend fun run(): Intent? {
        val date = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
        // The name without the extension is later passed to addProject as the project name.
        val projectFile = File(activity.cacheDir, "sketchar_$date" + ".sketchar")

        SyncZipService.downloadToFile(projectFile, data.project_file_url)

        val project = ProjectZipHelper.loadZipProject(activity.cacheDir, projectFile)

        // A null project counts as version 1, so only a loaded version above
        // LAST_SUPPORTED_PROJECT_VERSION returns null here.
        if ((project?.project_version ?: 1) > ZipHelper.LAST_SUPPORTED_PROJECT_VERSION) return null

        val type = project?.type
        // Brush and pixel types both draw on screen; any other or null type leaves both flags
        // false.
        val isOnScreen = type == PR_TYPE_BR || type == PR_TYPE_PX
        val isPixel    = type == PR_TYPE_PX
        val startPosition = project?.template?.lesson_step_index ?: 0

        val builder = DrawingStartBuilder(activity.application)
            .addOnScreen(isOnScreen)
            .addPixel(isPixel)
            .addStartPosition(startPosition)
            .addProject(projectFile.nameWithoutExtension, project?.canvas_size)
            .addChallengeId(collabId)
            .addFrom("weekly_challenge")

        // A zero or missing lesson ID falls through to the template-file branch.
        val lessonId = project?.template?.lesson_id ?: 0L
        if (lessonId > 0) {
            builder.addLessonId(lessonId)
        } else {
            project?.template?.template_filename?.let {
                if (isInsideCacheDir(it)) {
                    builder.addTemplatePath(activity.cacheDir.path + File.separator + it)
                }
            }
        }

        return builder.build(activity, activity.sketchARApiKotlinBase)
    }

    /**
     * Canonical paths resolve "..", so a name like "../x" ends outside base and fails; the
     * trailing separator also rejects the cache directory itself.
     */
    private fun isInsideCacheDir(name: String): Boolean {
        val base = activity.cacheDir.canonicalFile
        val target = File(base, name).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }
}
