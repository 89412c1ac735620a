/*
 * Pairs a framebuffer id with a texture id as one fold target.
 */
package gartevo.sketchar.brush.tiles

data class TileFoldTarget(val fboId: Int, val textureId: Int)
