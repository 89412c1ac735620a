package gartevo.sketchar.sketcher.sketchify.look

/** Line-flow and stroke textures for one source photo, with a flag set once they are filled. */
internal class LineStrokes(
    val flow: GlTextureSpec,
    val strokes: GlTextureSpec,
) {
    /**
     * Only markReady sets this, and it is never cleared. The textures are freed by
     * SketchBuffers.release.
     */
    var isReady = false
        private set

    fun markReady() {
        isReady = true
    }
}
