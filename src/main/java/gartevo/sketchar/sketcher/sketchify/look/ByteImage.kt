package gartevo.sketchar.sketcher.sketchify.look

/** An image of the given size held as raw bytes. */
class ByteImage(val width: Int, val height: Int, val bytes: ByteArray)
