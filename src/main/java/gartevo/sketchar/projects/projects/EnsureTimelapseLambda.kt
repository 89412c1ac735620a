/*
 * Returns a rendered timelapse video for a named project and merges it again only when the clips
 * are newer than the video. It extracts the clips from the project's .sketchar archive into a
 * per-project folder under the helper's files directory. It then compares the newest clip
 * timestamp with the timestamp of the existing rendered video.
 */
package gartevo.sketchar.projects.projects

import java.io.File
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.file.StorageFolders

internal class EnsureTimelapseLambda(
    private val helper: SaveProjectHelper,
    private val projectName: String,
    private val project: ZipProject
) {

    suspend operator fun invoke(): File? {
        val tempDir = File(helper.filesDir, "SketchAR Timelapses")
        val renderingFolder = File(tempDir, projectName)

        val file = File("${StorageFolders.DEFAULT_PROJECTFOLDER}$projectName.sketchar")
        ProjectZipHelper.extractTimelapseClips(file, renderingFolder)
        val clipFiles = renderingFolder.listFiles(TimelapseFileFilter()) ?: emptyArray()
        // With no clips to merge, whatever rendered video already exists is returned, which may be
        // null.
        if (clipFiles.isEmpty()) return ProjectFiles.findRenderedVideo(projectName)
        // Tracks the newest clip modification time; for example, clips modified at 100 and 250
        // give 250.
        var clipsModifyTimestamp = clipFiles[0].lastModified()
        for (i in 1 until clipFiles.size) {
            val modifyTimestamp = clipFiles[i].lastModified()
            if (clipsModifyTimestamp < modifyTimestamp) clipsModifyTimestamp = modifyTimestamp
        }
        val renderedVideo = ProjectFiles.findRenderedVideo(projectName)
        if (renderedVideo != null && renderedVideo.lastModified() >= clipsModifyTimestamp) {
            return renderedVideo
        } else {
            try {
                val clips = project.videoClips ?: emptyList()
                helper.mergeTimelapseToResult(projectName, renderingFolder, clips)
            } catch (e: Exception) {
                // Merge failures are logged and not rethrown, so the caller still gets any
                // rendered video that exists, or null.
                TimberLogger.logException("склейка таймлапса проекта $projectName не удалась", e)
            }
            return ProjectFiles.findRenderedVideo(projectName)
        }
    }
}
