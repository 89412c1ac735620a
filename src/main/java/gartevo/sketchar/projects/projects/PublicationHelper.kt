/*
 * Holds the value types used when publishing project media, plus helpers that read comma-separated
 * id lists and pick out file names carrying the publication mark.
 */
package gartevo.sketchar.projects.projects

import java.io.File

object PublicationHelper {


    data class Publication(
        val file: File,
        val show: ProjectFiles.MediaType
    )

    private const val PUBLICATION_MARK = "__publish"
    private const val PUBLICATION_NAMES = 20

    data class NewMedia(
        val fileName: String,
        val type: String,
        val lessonId: Long,
        val sketchId: Long,
        val projectServerId: Long,
        val challengeId: Long
    ){
        fun copyWithFileName(fileName: String) = NewMedia(
            fileName, type, lessonId, sketchId, projectServerId, challengeId
        )
    }

    data class Cleanup(
        val fromServer: Boolean,
        val locally: Boolean
    )

    /**
     * Null input gives an empty list, and entries that don't parse as Long are dropped, so "4,
     * x,7" yields [4, 7].
     */
    fun parseIdList(listWithComas: String?) = (listWithComas ?: "")
        .split(",")
        .mapNotNull { it.trim().toLongOrNull() }
        .toMutableList()

    /**
     * Cuts at the first dot unless it sits at index 0, so "a__publish.v2.png" gives "a__publish";
     * returns null when that stem lacks the mark.
     */
    fun extractPublicationName(mediaFileName: String): String? {
        var noExtName = mediaFileName
        mediaFileName.indexOf('.').takeIf { it > 0 }?.let { index ->
            noExtName = mediaFileName.substring(0, index)
        }
        return noExtName
            .takeIf { it.contains(PUBLICATION_MARK)  }
    }




}
