/*
 * Holds one brush sample: five coordinate arrays and an alpha, with outPosition kept private.
 */
package gartevo.sketchar.brush.brushesv2.engine

class BrushSample(
    val position: FloatArray,
    val texturePosition: FloatArray,
    private val outPosition: FloatArray,
    val takePosition: FloatArray,
    val grainPosition: FloatArray,
    val alpha: Float
)
