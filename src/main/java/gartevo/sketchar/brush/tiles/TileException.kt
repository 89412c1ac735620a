package gartevo.sketchar.brush.tiles

/**
 * Ошибка формата или целостности клетки.
 */
class TileException(message: String) : Exception(message)
