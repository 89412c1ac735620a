/*
 * Groups one drawing vertex's position, color, texture and grain coordinate arrays.
 */
package gartevo.sketchar.brush.brushesv2.engine

class DrawingVertex(val position: FloatArray, val color: FloatArray,
                    val texturePosition: FloatArray, val grainTexCoords: FloatArray)
