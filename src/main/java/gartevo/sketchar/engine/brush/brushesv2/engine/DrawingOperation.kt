/*
 * Sealed marker type for the operations that stroke processing returns for drawing.
 */
package gartevo.sketchar.engine.brush.brushesv2.engine

sealed interface DrawingOperation
