package gartevo.sketchar.brush.brushesv2.engine

/*
 * Общий тип операций рисования на канвасе
 */
sealed interface DrawingOperation
