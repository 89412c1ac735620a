package gartevo.sketchar.draw

/**
 * Ids a photo taken on the drawing screen is stored under: the drawing's lesson/project id and
 * sketch id, and the server and local ids of its project row (-1 when there is no row).
 */
data class ProjectIds(
    val lessonIdAlias: Long,
    val sketchIdAlias: Long,
    val projectServerId: Long,
    val projectLocalId: Long
)
