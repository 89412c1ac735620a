package gartevo.sketchar.projects.projects

/**
 * Challenge, lesson and sketch ids of a project (0 when absent) and whether
 * it is a pixel project.
 */
data class ProjectResultIds(
    val challengeId: Long,
    val lessonId: Long,
    val sketchId: Long,
    val isPixel: Boolean,
)
