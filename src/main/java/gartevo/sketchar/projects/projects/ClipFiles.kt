package gartevo.sketchar.projects.projects

/**
 * Shared logic for timelapse clip file names and for parsing them back out of project zips.
 *
 * Clip files are named "session_" + zero-padded session index + "_clip." + clip index + ".mp4",
 * e.g. "session_002_clip.1.mp4".
 */
object ClipFiles {
    const val PAST_SESSION = 0

    /**
     * Builds the archive file name for a clip. The session index is written with at least three
     * digits, padded with zeros; larger indexes grow to as many digits as they need.
     */
    fun buildClipFileName(sessionIndex: Int, clipIndex: Int): String {
        // E.g. (2, 1) gives "session_002_clip.1.mp4"; session 1234 keeps all four digits.
        return "$PREFIX${sessionIndex.toString().padStart(3, '0')}$MIDDLE$clipIndex$SUFFIX"
    }

    /** Order clips by session index, then by clip index within the session. */
    fun sortClips(clips: List<ZipVideoClip>): List<ZipVideoClip> {
        // The keys are numeric, so clip 10 sorts after clip 2, unlike a plain name sort.
        return clips.sortedWith(compareBy(ClipNumberSelector, ClipLabelSelector))
    }

    /**
     * Parses a clip file name into its session and clip numbers. Returns null when the name
     * doesn't match the expected format or either number is negative.
     */
    fun parseClipFileName(filename: String): Indices? {
        if (!filename.startsWith(PREFIX) || !filename.endsWith(SUFFIX)) return null
        // The prefix and suffix cannot overlap, so these substring bounds are always valid once
        // both checks pass.
        val body = filename.substring(PREFIX.length, filename.length - SUFFIX.length)
        val parts = body.split(MIDDLE)
        if (parts.size != 2) return null
        val sessionIndex = parts[0].toIntOrNull() ?: return null
        val clipIndex = parts[1].toIntOrNull() ?: return null
        // toIntOrNull accepts a leading minus, so negatives need this check; padded "002" parses
        // as 2.
        if (sessionIndex < 0 || clipIndex < 0) return null
        return Indices(sessionIndex, clipIndex)
    }

    /**
     * The next session number: one past the highest session found among [clips], but never
     * less than [minimum].
     */
    fun nextSessionIndex(minimum: Int, clips: List<ZipVideoClip>): Int {
        // No clips gives -1, so the result is at least max(minimum, 0). Sessions 0 and 2 with
        // minimum 1 give 3.
        val maxClipSession = clips.maxOfOrNull { it.sessionIndex } ?: -1
        return maxOf(minimum, maxClipSession + 1)
    }

    /** Session and clip numbers parsed from a clip file name. */
    data class Indices(val sessionIndex: Int, val clipIndex: Int)

    private const val PREFIX = "session_"
    private const val SUFFIX = ".mp4"

    /** Separator between the session digits and the clip digits. */
    private const val MIDDLE = "_clip."

    /** Folder inside the project archive that holds the timelapse clips. */
    const val ARCHIVE_FOLDER = "timelapse/"
}
