package gartevo.sketchar.base

/** Which file extensions the app records and plays as video (the temporary "tmp" recordings included). */
object VideoUtils {
    private val VIDEO_EXTENSIONS = setOf("mov", "avi", "mp4", "tmp")

    @JvmStatic
    fun isVideo(extension: String?): Boolean = extension?.lowercase() in VIDEO_EXTENSIONS
}
