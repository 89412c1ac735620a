/*
 * Shared GL values: texture coordinates for four corners as x,y pairs, and a float's byte size.
 */
package gartevo.sketchar.game.bubblepicker

object GlConstants {
    val TEXTURE_VERTICES = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f)
    val FLOAT_SIZE = 4
}
