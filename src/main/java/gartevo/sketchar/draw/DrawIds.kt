package gartevo.sketchar.draw

/** Идентификаторы сессии рисования. */
data class DrawIds(
    val sketchId: Long,
    val lessonId: Long,
    val projectServerId: Long,
    val projectLocalId: Long
)
