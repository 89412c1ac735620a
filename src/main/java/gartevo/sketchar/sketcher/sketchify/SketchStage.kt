package gartevo.sketchar.sketcher.sketchify

/** One stage of the iterative construction. */
enum class SketchStage {
    /**
     * The stages are listed from START to FINISH, and SketchStep records which one a snapshot
     * follows.
     */
    START,
    SILHOUETTE,
    FEATURES,
    MAIN_SHAPES,
    DETAILS,
    OBJECT_LINES,
    BACKGROUND_LINES,
    CONSTRUCTION,
    PORTRAIT_PART,
    SHADING,
    FINISH
}
