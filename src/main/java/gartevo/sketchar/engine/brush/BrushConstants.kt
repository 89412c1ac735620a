/*
 * Shared brush values: mutable texture extents and pixel sizes, undo and redo codes, autosave
 * delay, starting brush id.
 */
package gartevo.sketchar.engine.brush

object BrushConstants {

    var TEXTURE_EXTEND_X = 1f
    var TEXTURE_EXTEND_Y = 1f

    var PIXEL_SIZE_SMALL = 48
    var PIXEL_SIZE_BIG = 12

    var PIXEL_SIZE_LARGE = 48

    const val TYPE_UNDO = 0
    const val TYPE_REDO = 1

    const val AUTOSAVE_DELAY_IN_SECONDS = 20

    const val INIT_BRUSH_ID = "Pencil 2B"
}
