package gartevo.sketchar.sketcher.sketchify

/**
 * Sketch output modes.
 */
enum class SketchMode {
    /**
     * Passed to SketchEngine.sketch to select which kind of output is rendered.
     */
    SIMPLE,
    PENCIL,
    COLOR
}
