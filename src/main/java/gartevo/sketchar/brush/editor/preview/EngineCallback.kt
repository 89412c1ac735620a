package gartevo.sketchar.brush.editor.preview

/** Forwards the captured engine to [BrushEditorPreviewController.initLayers]. */
internal class EngineCallback(
    private val preview: BrushEditorPreviewController,
    private val engine: BrushEditorPreviewController.PreviewEngine,
) : () -> Unit {
    override fun invoke() {
        // Uses the engine captured at construction, not any engine set later.
        preview.initLayers(engine)
    }
}
