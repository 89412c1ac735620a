package gartevo.sketchar.multiplayer.state

/** Preview sub-phase counterpart of [RenderStage]. */
enum class PreviewPhase {
    /**
     * Default phase of LoadingPreview.
     */
    Loading,

    NoPreview,

    /**
     * Default phase of ThumbLoaded.
     */
    ThumbReady,

    FullReady,
}
