package gartevo.sketchar.brush.editor.preview

/** Forwards the captured engine to [BrushPreview.initLayers]. */
internal class EngineCallback(
    private val preview: BrushPreview,
    private val engine: BrushPreview.PreviewEngine,
) : () -> Unit {
    override fun invoke() {
        // Uses the engine captured at construction, not any engine set later.
        preview.initLayers(engine)
    }
}
