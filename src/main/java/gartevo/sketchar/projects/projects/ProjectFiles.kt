package gartevo.sketchar.projects.projects

import java.io.File
import gartevo.sketchar.base.file.StorageFolders

object ProjectFiles {

    /**
     * Appended to the storage folder path by string concatenation, so the trailing slash separates
     * the two.
     */
    const val FOLDER = "rendered/"
    private const val VIDEO_EXTENSION = ".mp4"
    private const val PICTURE_EXTENSION = ".png"

    enum class MediaType { VIDEO, PICTURE }

    /**
     * Collects the challenge, lesson and sketch ids of [project] (0 where
     * missing) and whether it is a pixel project.
     */
    fun toResultIds(project: ZipProject?): ProjectResultIds = ProjectResultIds(
        challengeId = project?.challenge_contest_id ?: 0,
        lessonId = project?.template?.lesson_id ?: 0,
        sketchId = project?.template?.sketch_id ?: 0,
        isPixel = project?.type == PR_TYPE_PX,
    )

    /** True when [project] is of the br or the px type. */
    fun isRenderable(project: ZipProject?): Boolean =
        project?.type == PR_TYPE_BR || project?.type == PR_TYPE_PX

    /** The rendered video's file name for [projectName]. */
    fun getVideoFileName(projectName: String) = projectName + VIDEO_EXTENSION

    /** The rendered picture's file name for [projectName]. */
    fun getImageFileName(projectName: String) = projectName + PICTURE_EXTENSION

    /** The rendered video file for [projectName] inside [folder]. */
    fun videoFileIn(folder: File, projectName: String) = File(folder, projectName + VIDEO_EXTENSION)

    /**
     * Looks for a rendered video for [projectName] in the app's storage.
     * Returns it only when it is a non-empty file, else null.
     */
    fun findRenderedVideo(projectName: String): File? {
        // Always looks in the fixed rendered subfolder of the project storage folder.
        val file = videoFileIn(File(StorageFolders.DEFAULT_PROJECTFOLDER + FOLDER), projectName)
        // An empty file is treated the same as a missing one.
        return file.takeIf { it.isFile && it.length() > 0L }
    }
}
