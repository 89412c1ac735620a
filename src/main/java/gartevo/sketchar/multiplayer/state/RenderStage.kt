package gartevo.sketchar.multiplayer.state

/** Live-render sub-state carried as the `snapshot` of a [PreviewState]. */
enum class RenderStage {
    /**
     * Default snapshot of both LoadingPreview and ThumbLoaded.
     */
    WaitingStart,

    Started,

    Ended,

    /**
     * This stage, Rendered and Draining make isRendering() true.
     */
    Rendering,

    Rendered,

    Draining,

    DrainRendered,
}
