package gartevo.sketchar.engine.brush.state

/**
 * Состояние окна вывода картинки-референса и выбора палитры кисти.
 */
data class ReferenceColorWindowState(
    val visibility: Boolean,
    val expanded: Boolean,
    val imageUrl: Any?
)
