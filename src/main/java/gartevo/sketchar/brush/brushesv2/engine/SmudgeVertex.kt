/*
 * Holds a smudge vertex's coordinate arrays, including out and take positions, plus a single
 * alpha.
 */
package gartevo.sketchar.brush.brushesv2.engine

class SmudgeVertex(val position: FloatArray, val texturePosition: FloatArray, val outPosition: FloatArray,
                   val takePosition: FloatArray, val grainPosition: FloatArray, val alpha: Float)
