package gartevo.sketchar.sketcher.sketchify.look

/** A byte image with its width and height. */
class PixelBuffer(
    val width: Int,
    val height: Int,
    val bytes: ByteArray,
)
