package gartevo.sketchar.sketcher.sketchify.look

/** Texture sampling modes: filtering and wrapping. */
enum class SamplerMode {
    /**
     * Each name gives the filtering first, then the wrapping.
     */
    LINEAR_CLAMP,
    LINEAR_REPEAT,
    MIP_MIRROR,
    MIP_REPEAT,
}
